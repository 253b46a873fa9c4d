/*
 * Declares the shared shape of an enterprise service cell: the image view, passed in by the
 * subclass, and the bindable service that setService fills and the subclass renders.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.ServiceChild;

/**
 * Base binding for one cell of the enterprise service picker, bound to one ServiceChild.
 */
public abstract class ItemEnterpriseServiceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    /**
     * Written by the subclass's setService before a rebind is requested.
     */
    @Bindable
    public ServiceChild mService;

    /**
     * The image view comes from the subclass's bindings array, slot 1.
     */
    public ItemEnterpriseServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setService(@Nullable ServiceChild service);
}
