/*
 * Abstract binding for a row bound to a GenreBean. It holds the bindable genre and leaves to the
 * subclass the setter that marks it dirty and requests a rebind.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.bean.GenreBean;

public abstract class ItemDegreeBinding extends ViewDataBinding {
    @Bindable
    public GenreBean genre;

    public ItemDegreeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setGenre(@Nullable GenreBean genre);
}
