/*
 * Binds one ServiceChild object onto a grid item: its image goes to the inherited image view, its
 * name goes to the inherited text view, and its read value decides whether imageView3 is shown.
 * setService, or setVariable with id 3, stores the object, sets bit 0x1 in mDirtyFlags and asks
 * for a rebind, while invalidateAll sets bit 0x2 instead. executeBindings later copies and clears
 * those bits under the instance lock. When either bit is present, it pushes the object's current
 * values into all three views at once. mDirtyFlags is the only state shared between the setters
 * and the binding pass, and each touch of it is inside synchronized(this).
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.base.common.ui.binding.adapter.ImageBindingAdapter;

public class ItemMyGridBindingImpl extends ItemMyGridBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView imageView3;

    public ItemMyGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks for 4 views under the root and returns them in an array, which the
        // second constructor reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemMyGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable field is ever registered, which is why
        // onFieldChange can simply return false; slots 1 and 2 become the inherited image and text
        // views.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView3 = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
        this.imageView3.setTag(null);
        this.textView.setTag(null);
        // invalidateAll runs last because the field initializer has just set mDirtyFlags to -1; it
        // replaces that with 0x2, so the first binding pass fills every view even before any
        // service is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR: a pending 0x1 is dropped, but 0x2 alone still
                // passes the 0x3 mask in executeBindings, so the full rebind still happens.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is taken; any other id returns false so the caller knows the value
        // went nowhere.
        if (3 == variableId) {
            setService((com.rennonix.yepin.domain.ServiceChild) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setService(@Nullable com.rennonix.yepin.domain.ServiceChild Service) {
        // The field is written before the flag is raised, so a binding pass that sees bit 0x1 also
        // sees the new object.
        this.service = Service;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear about variable 3, then requestRebind schedules
        // executeBindings.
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
            // Copying and zeroing under the lock means a setter running during this pass raises a
            // fresh bit and gets its own rebind instead of being wiped unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean stringValueService = null;
        boolean serviceRead = false;
        java.lang.String serviceName = null;
        int serviceReadViewVISIBLEViewGONE = 0;
        com.rennonix.yepin.domain.ServiceChild value = this.service;
        java.lang.String serviceImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null service, the image and name stay null and the read value stays null.
                if (value != null) {
                    // read value.read
                    stringValueService = value.getRead();
                    // read value.image
                    serviceImage = value.getImage();
                    // read value.name
                    serviceName = value.getName();
                }


                // read ViewDataBinding.safeUnbox(value.read)
                serviceRead = ViewDataBinding.safeUnbox(stringValueService);
            // safeUnbox above turns a null read value into false, so an unset service or a null
            // read both give GONE. For example, a read of TRUE gives VISIBLE, and null or FALSE
            // gives GONE, which takes no layout space.
            if((dirtyFlags & 0x3L) != 0) {
                if(serviceRead) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read ViewDataBinding.safeUnbox(value.read) ? View.VISIBLE : View.GONE
                serviceReadViewVISIBLEViewGONE = ((serviceRead) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are rewritten together; there is no per-property bit, so changing a
            // value inside the same ServiceChild refreshes nothing until setService or
            // invalidateAll runs again.
            ImageBindingAdapter.loadImage(this.imageView, serviceImage);
            this.imageView3.setVisibility(serviceReadViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, serviceName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): service
        flag 1 (0x2L): null
        flag 2 (0x4L): service.read ? View.VISIBLE : View.GONE
        flag 3 (0x8L): service.read ? View.VISIBLE : View.GONE
    flag mapping end*/
}
