/*
 * Binds one WorkChannelChildDomain to a three-view channel cell. setChannel stores the channel and
 * sets dirty bit 0x1, invalidateAll sets 0x2, and each asks for a rebind. executeBindings copies
 * and clears the bits under the lock, then sets the name and decides whether the remove mark shows
 * from the channel's operator and del values. Views are taken from the bindings array as 0 root, 1
 * name, 2 remove mark.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

/**
 * One of the user's channels: its name, and the remove mark while the grid is in edit mode
 * (operator) for a channel the user may remove (del 0). A tap then removes it (the filter
 * screens' onChannelClick).
 */
public class ItemMyChannelBindingImpl extends ItemMyChannelBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView removeView;
    /**
     * Pending bits, touched only under the lock on this. The value -1 means all dirty until the
     * constructor's invalidateAll sets 0x2.
     */
    public long mDirtyFlags = -1L;

    public ItemMyChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the name and the remove mark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemMyChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.removeView = (ImageView) bindings[2];
        this.removeView.setTag(null);
        setRootTag(root);
        // Triggers a first bind, so the cell starts with no name and a GONE remove mark until a
        // channel is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 0x2 can drop a pending 0x1, but 0x2 alone matches the 0x3
            // mask.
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
        // Only variable id 3 is routed to setChannel; other ids return false.
        if (3 == variableId) {
            setChannel((WorkChannelChildDomain) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChannel(@Nullable WorkChannelChildDomain channel) {
        this.mChannel = channel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing in one locked step keeps a later setChannel's bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        WorkChannelChildDomain value = this.mChannel;
        java.lang.String channelName = null;
        java.lang.Boolean channelOperator = null;
        int channelDel = 0;
        int removeVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null channel leaves operator null and del 0, so the remove mark resolves to GONE.
            if (value != null) {
                channelName = value.getName();
                channelOperator = value.getOperator();
                channelDel = value.getDel();
            }
            // Both conditions must hold: operator true with del 0 gives VISIBLE, while operator
            // true with del 1, or operator null (unboxed to false) with del 0, gives GONE.
            removeVisibility = ViewDataBinding.safeUnbox(channelOperator) && channelDel == 0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, channelName);
            this.removeView.setVisibility(removeVisibility);
        }
    }
}
