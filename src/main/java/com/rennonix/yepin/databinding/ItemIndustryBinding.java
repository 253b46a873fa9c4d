package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.bean.GenreJob;

/**
 * Base binding for one industry (job category) row of the talent filter.
 */
public abstract class ItemIndustryBinding extends ViewDataBinding {
    @Bindable
    public GenreJob mJob;

    public ItemIndustryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setJob(@Nullable GenreJob job);
}
