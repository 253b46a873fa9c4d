/*
 * Renders one ServiceChild into a four-view cell. setService stores the service and sets dirty bit
 * 0x1, invalidateAll sets 0x2, and each requests a rebind. executeBindings copies and clears the
 * flags under the lock, reads the image, name, del and hasAdd values, then hands them to
 * ImageBindingAdapter and the text adapter. Views come from the bindings array in slots 0 root, 1
 * image, 2 name, 3 badge.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.ServiceChild;

import app.base.common.ui.binding.adapter.ImageBindingAdapter;

/**
 * One enterprise service cell: the service's image and name, and the add or remove badge (as the
 * person service cell).
 */
public class ItemEnterpriseServiceBindingImpl extends ItemEnterpriseServiceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView badgeView;
    /**
     * Dirty bits, guarded by the lock on this. The value -1 means all dirty until the constructor
     * resets it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public ItemEnterpriseServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the image, the name and the badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemEnterpriseServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image view is cast from slot 1 here because the base class owns that field. Its tag
        // is therefore cleared just after super returns.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.badgeView = (ImageView) bindings[3];
        this.badgeView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so a cell with no service yet still gets its adapters called,
        // with null strings and del 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1 bit. The 0x3 mask still matches, so no pass is skipped.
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
        // Only variable id 3 maps to setService; other ids return false and change nothing.
        if (3 == variableId) {
            setService((ServiceChild) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setService(@Nullable ServiceChild service) {
        this.mService = service;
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
            // Taking and zeroing the flags in one locked step means a setService after this point
            // sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServiceChild value = this.mService;
        java.lang.String serviceImage = null;
        java.lang.String serviceName = null;
        int serviceDel = 0;
        java.lang.Boolean serviceHasAdd = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (value != null) {
                serviceImage = value.getImage();
                serviceName = value.getName();
                // When the service is null these stay at their defaults: del 0 and hasAdd null.
                serviceDel = value.getDel();
                serviceHasAdd = value.getHasAdd();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.loadImage(this.imageView, serviceImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, serviceName);
            // safeUnbox turns a null hasAdd into false before setBadge sees it.
            ImageBindingAdapter.setBadge(this.badgeView, serviceDel, ViewDataBinding.safeUnbox(serviceHasAdd));
        }
    }
}
