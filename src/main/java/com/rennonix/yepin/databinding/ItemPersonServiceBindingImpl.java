/*
 * Fills a person service item from one ServiceChild: its image goes into the inherited image view,
 * its name into nameView, and its del and hasAdd values into badgeView through
 * ImageBindingAdapter.setBadge. setServiceChild, or setVariable with id 3, stores the object, sets
 * bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits under the instance lock. When either bit is present, it rewrites all
 * three views from the current object.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.base.common.ui.binding.adapter.ImageBindingAdapter;

public class ItemPersonServiceBindingImpl extends ItemPersonServiceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView badgeView;

    public ItemPersonServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are located: slot 0 is the root layout, 1 the image passed up to the parent,
        // 2 the name and 3 the badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemPersonServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.badgeView = (ImageView) bindings[3];
        this.badgeView.setTag(null);
        setRootTag(root);
        // Called after the field initializer has set mDirtyFlags to -1; it narrows the flags to
        // 0x2 so the first pass binds every view, with nulls if no ServiceChild is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment discards a pending 0x1, which is harmless because 0x2 alone
                // triggers the same full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one this binding accepts; other ids return false.
        if (3 == variableId) {
            setServiceChild((com.rennonix.yepin.domain.ServiceChild) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServiceChild(@Nullable com.rennonix.yepin.domain.ServiceChild ServiceChild) {
        // The object is stored before bit 0x1 is set, so the next pass reads the new value.
        this.mServiceChild = ServiceChild;
        synchronized(this) {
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
        synchronized(this) {
            // The flags are snapshotted and cleared atomically, so a concurrent setServiceChild
            // raises its bit again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int serviceChildDel = 0;
        com.rennonix.yepin.domain.ServiceChild value = this.mServiceChild;
        java.lang.String serviceChildImage = null;

        java.lang.String serviceChildName = null;

        boolean serviceChildHasAdd = false;
        java.lang.Boolean stringValueServiceChild = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null ServiceChild, no getter runs, so setBadge receives del 0 and hasAdd
                // false. A non-null object with a null hasAdd also yields false through safeUnbox
                // below.
                if (value != null) {
                    // read value.image
                    serviceChildImage = value.getImage();
                    // read value.del
                    serviceChildDel = value.getDel();
                    // read value.name
                    serviceChildName = value.getName();
                    // read value.hasAdd
                    stringValueServiceChild = value.getHasAdd();
                }


                // read ViewDataBinding.safeUnbox(value.hasAdd)
                serviceChildHasAdd = ViewDataBinding.safeUnbox(stringValueServiceChild);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapter.loadImage(this.imageView, serviceChildImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, serviceChildName);
            // The badge gets both raw values; how they are drawn is decided inside setBadge.
            ImageBindingAdapter.setBadge(this.badgeView, serviceChildDel, serviceChildHasAdd);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): serviceChild
        flag 1 (0x2L): null
    flag mapping end*/
}
