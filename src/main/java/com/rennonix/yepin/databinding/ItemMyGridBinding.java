/*
 * Declares the shape of a service grid cell: an image view and a text view passed in by a
 * subclass, plus a bindable service that setService assigns for the subclass to render.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.ServiceChild;

/**
 * Base binding for one cell of the my-page service grid: the service's image and name.
 */
public abstract class ItemMyGridBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView textView;
    /**
     * Assigned by the subclass's setService before it rebinds the two views.
     */
    @Bindable
    public ServiceChild service;

    /**
     * The two views arrive already found by the subclass's binding map, in the order image then
     * text.
     */
    public ItemMyGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView imageView, AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

    public abstract void setService(@Nullable ServiceChild service);
}
