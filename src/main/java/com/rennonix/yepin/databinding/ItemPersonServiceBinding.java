/*
 * Declares the binding for a person service item: a bindable ServiceChild held in mServiceChild
 * and one image view fixed at construction. The subclass implements setServiceChild to store the
 * object and push its values into the views.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.ServiceChild;

public abstract class ItemPersonServiceBinding extends ViewDataBinding {

    @Bindable
    public ServiceChild mServiceChild;
    @NonNull
    public final ImageView imageView;

    /**
     * The image view handed in by the subclass constructor is kept final for the binding's whole
     * life.
     */
    public ItemPersonServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.imageView = imageView;
    }

    public abstract void setServiceChild(@Nullable ServiceChild serviceChild);
}
