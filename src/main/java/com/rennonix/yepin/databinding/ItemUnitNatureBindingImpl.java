/*
 * Shows one JobListCompanyType as a selectable row: its note, not a name, goes into dropMenuView,
 * and its check value shows or removes iconView. setCompanyType, or setVariable with id 3, stores
 * the object, sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the bits under the instance lock. When either bit is
 * present, it rewrites both views from the current object.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.widget.dropmemu.DropMenuTextView;

public class ItemUnitNatureBindingImpl extends ItemUnitNatureBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final DropMenuTextView dropMenuView;
    @NonNull
    public final android.widget.ImageView iconView;

    public ItemUnitNatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are located: slot 0 is the root layout, 1 the drop menu text and 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemUnitNatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views and zero local fields go to the parent, so no observable is tracked and
        // onFieldChange always answers false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dropMenuView = (DropMenuTextView) bindings[1];
        this.dropMenuView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer's -1 and sets the flags to 0x2, so the first pass binds
        // both views with whatever mCompanyType holds, possibly null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment can drop a pending 0x1 without loss, since 0x2 triggers the same
                // full rebind.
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
        // Variable id 3 is the only one accepted; any other id returns false.
        if (3 == variableId) {
            setCompanyType((com.rennonix.yepin.bean.user.jobs.JobListCompanyType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompanyType(@Nullable com.rennonix.yepin.bean.user.jobs.JobListCompanyType CompanyType) {
        // The object is written before bit 0x1 so the binding pass reads the new company type.
        this.mCompanyType = CompanyType;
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
            // Taking and clearing the flags in one locked step keeps a racing setter's change from
            // being silently cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennonix.yepin.bean.user.jobs.JobListCompanyType value = this.mCompanyType;
        java.lang.String companyTypeNote = null;
        boolean companyTypeCheck = false;
        java.lang.Boolean stringValueCompanyTypeCheck = null;
        int companyTypeCheckViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null company type leaves the note and check null. safeUnbox turns check into
                // false, so the icon is GONE; only TRUE makes it VISIBLE.
                if (value != null) {
                    // read companyType.check
                    stringValueCompanyTypeCheck = value.getCheck();
                    // read companyType.note
                    companyTypeNote = value.getNote();
                }


                // read ViewDataBinding.safeUnbox(companyType.check)
                companyTypeCheck = ViewDataBinding.safeUnbox(stringValueCompanyTypeCheck);
            if((dirtyFlags & 0x3L) != 0) {
                if(companyTypeCheck) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read ViewDataBinding.safeUnbox(companyType.check) ? View.VISIBLE : View.GONE
                companyTypeCheckViewVISIBLEViewGONE = ((companyTypeCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The note is written through the TextView adapter, which DropMenuTextView satisfies
            // as a TextView subtype.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropMenuView, companyTypeNote);
            this.iconView.setVisibility(companyTypeCheckViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): companyType
        flag 1 (0x2L): null
        flag 2 (0x4L): companyType.check ? View.VISIBLE : View.GONE
        flag 3 (0x8L): companyType.check ? View.VISIBLE : View.GONE
    flag mapping end*/
}
