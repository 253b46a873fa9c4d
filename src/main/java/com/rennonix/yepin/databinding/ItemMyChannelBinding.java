package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

/**
 * Base binding for one cell of the user's own channel grid in the work and talent filters.
 */
public abstract class ItemMyChannelBinding extends ViewDataBinding {
    @Bindable
    public WorkChannelChildDomain mChannel;

    public ItemMyChannelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setChannel(@Nullable WorkChannelChildDomain channel);
}
