/*
 * Abstract binding for a channel choice row. containerLayout and nameText are view references
 * fixed at construction, and channel is the bindable entry that the subclass displays.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public abstract class ItemChannelChoiceBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout containerLayout;
    @Bindable
    public WorkChannelChildDomain channel;

    /**
     * containerLayout comes before nameText in the argument order, the reverse of the field order.
     */
    public ItemChannelChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout containerLayout,  TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.nameText = nameText;
    }

    public abstract void setChannel(@Nullable WorkChannelChildDomain channel);
}
