package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.JobTypeDomain;

/**
 * Base binding for one sort-order row of the job and talent lists.
 */
public abstract class ItemJobTypeBinding extends ViewDataBinding {
    @Bindable
    public JobTypeDomain mJobType;

    public ItemJobTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setJobType(@Nullable JobTypeDomain jobType);
}
