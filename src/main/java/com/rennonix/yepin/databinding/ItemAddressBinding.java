/*
 * Abstract binding for a row bound to an AreaCityDoamin.Child. It exposes the bindable child and
 * leaves to the subclass the setter that must mark it dirty and request a rebind.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.AreaCityDoamin;

public abstract class ItemAddressBinding extends ViewDataBinding {
    @Bindable
    public AreaCityDoamin.Child child;

    public ItemAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setChild(@Nullable AreaCityDoamin.Child child);
}
