/*
 * Shows one SalaryDomain as a selectable row: its name goes into dropMenuView and its check value
 * shows or removes iconView. setSalary, or setVariable with id 3, stores the object, sets bit 0x1
 * in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * snapshots and clears the bits under the instance lock. When either bit is present, it rewrites
 * both views from the current object.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.widget.dropmemu.DropMenuTextView;

public class ItemSalaryBindingImpl extends ItemSalaryBinding {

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

    public ItemSalaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are located: slot 0 is the root layout, 1 the drop menu text and 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSalaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent gets no views and zero local fields, so nothing observable is tracked and
        // onFieldChange has nothing to do.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dropMenuView = (DropMenuTextView) bindings[1];
        this.dropMenuView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        // This replaces the -1 left by the field initializer with 0x2, so the first pass binds
        // both views even while mSalary is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1, but 0x2 still matches the 0x3
                // mask and forces the same full rebind.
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
        // Only variable id 3 is routed to setSalary; anything else returns false.
        if (3 == variableId) {
            setSalary((com.rennonix.yepin.domain.SalaryDomain) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSalary(@Nullable com.rennonix.yepin.domain.SalaryDomain Salary) {
        // The object is written before the flag is set, so any pass that sees bit 0x1 reads this
        // salary.
        this.mSalary = Salary;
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
            // The flags are taken and zeroed in one locked step, so a setter racing with this pass
            // gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennonix.yepin.domain.SalaryDomain value = this.mSalary;
        java.lang.String salaryName = null;
        boolean salaryCheck = false;
        java.lang.Boolean stringValueSalaryCheck = null;
        int salaryCheckViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null salary leaves the name null and check null. safeUnbox then makes check
                // false, so the icon is GONE; only a check of TRUE gives VISIBLE.
                if (value != null) {
                    // read value.check
                    stringValueSalaryCheck = value.getCheck();
                    // read value.name
                    salaryName = value.getName();
                }


                // read ViewDataBinding.safeUnbox(salary.check)
                salaryCheck = ViewDataBinding.safeUnbox(stringValueSalaryCheck);
            if((dirtyFlags & 0x3L) != 0) {
                if(salaryCheck) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read ViewDataBinding.safeUnbox(salary.check) ? View.VISIBLE : View.GONE
                salaryCheckViewVISIBLEViewGONE = ((salaryCheck) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // DropMenuTextView is passed to the TextView text adapter, so it is a TextView
            // subtype.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dropMenuView, salaryName);
            this.iconView.setVisibility(salaryCheckViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): salary
        flag 1 (0x2L): null
        flag 2 (0x4L): salary.check ? View.VISIBLE : View.GONE
        flag 3 (0x8L): salary.check ? View.VISIBLE : View.GONE
    flag mapping end*/
}
