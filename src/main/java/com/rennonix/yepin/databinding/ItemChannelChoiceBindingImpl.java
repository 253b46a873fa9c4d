/*
 * Displays a WorkChannelChildDomain in a row by writing its name to nameText and its description
 * to a second TextView. The dirty-flag cycle matches the other row bindings: setChannel or
 * invalidateAll set bits and request a rebind. executeBindings then copies both strings to the
 * views.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public class ItemChannelChoiceBindingImpl extends ItemChannelChoiceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Description text, which has no field in the base class; it is slot 2 of the bindings array.
     */
    @NonNull
    public final TextView mboundView2;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemChannelChoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    public ItemChannelChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and slot 1 the name text, passed in the base constructor's
        // order.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextView) bindings[1]
        );
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.containerLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setChannel((WorkChannelChildDomain) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChannel(@Nullable WorkChannelChildDomain Channel) {
        this.channel = Channel;
        synchronized (this) {
            // ORing keeps a pending 0x2 intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields: changing the contents of the same channel object does not refresh
        // the row until setChannel or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String channelDescription = null;
        com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain channel = this.channel;
        java.lang.String channelName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null channel both strings stay null, and both text views are set from null.
            if (channel != null) {
                // read channel.description
                channelDescription = channel.getDescription();
                // read channel.name
                channelName = channel.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written together whenever either dirty bit was set, so a new channel
            // always replaces the previous row's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, channelDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, channelName);
        }
    }

}
