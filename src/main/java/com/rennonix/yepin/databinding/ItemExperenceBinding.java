package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.bean.GenreBean;

/**
 * Base binding for one work-experience row of the talent filter; the bound genre gives the name and
 * checked state.
 */
public abstract class ItemExperenceBinding extends ViewDataBinding {
    @Bindable
    public GenreBean mGenre;

    public ItemExperenceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setGenre(@Nullable GenreBean genre);
}
