/*
 * Declares the binding for a task menu item, which holds one bindable TaskCategoryDomain in
 * mTaskCategory and no views beyond the root. A subclass implements setTaskCategory to store the
 * object and refresh the view.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.TaskCategoryDomain;

public abstract class ItemTaskMenuBinding extends ViewDataBinding {

    @Bindable
    public TaskCategoryDomain mTaskCategory;

    public ItemTaskMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public abstract void setTaskCategory(@Nullable TaskCategoryDomain taskCategory);
}
