/*
 * Declares the binding for a wanted-channel item, which holds one bindable WorkChannelChildDomain
 * in mChannel and no views beyond the root. A subclass implements setChannel to store the object
 * and refresh the view.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public abstract class ItemWantChannelBinding extends ViewDataBinding {

    @Bindable
    public WorkChannelChildDomain mChannel;

    public ItemWantChannelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public abstract void setChannel(@Nullable WorkChannelChildDomain channel);
}
