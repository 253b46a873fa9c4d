/*
 * Holds the alter-mobile fragment layout's views and binds no data to them. The constructor takes
 * fourteen views and the root out of a 15-slot mapBindings array. No observable field is
 * registered, the only dirty bit is 0x2 meaning everything, and executeBindings just clears it.
 * setVariable accepts the model variable id, but nothing in executeBindings reads a model.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAlterMobileBindingImpl extends FragmentAlterMobileBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every slot from 1 to 14 is found by view id; only the root, at slot 0, comes from the layout
     * tags, which is why mapBindings is asked for 15 slots.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131297339, 1);
        sViewsWithIds.put(2131297837, 2);
        sViewsWithIds.put(2131297904, 3);
        sViewsWithIds.put(2131297493, 4);
        sViewsWithIds.put(2131296742, 5);
        sViewsWithIds.put(2131297945, 6);
        sViewsWithIds.put(2131297983, 7);
        sViewsWithIds.put(2131297075, 8);
        sViewsWithIds.put(2131296748, 9);
        sViewsWithIds.put(2131296751, 10);
        sViewsWithIds.put(2131296750, 11);
        sViewsWithIds.put(2131296747, 12);
        sViewsWithIds.put(2131296746, 13);
        sViewsWithIds.put(2131296749, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


    public FragmentAlterMobileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentAlterMobileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag defined here. It keeps hasPendingBindings true until the
                // first executeBindings clears it.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is passed to setModel and reported as set; any other id returns false.
        if (3 == variableId) {
            setModel((com.rennonix.yepin.ui.user.phone.AlterMobilViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rennonix.yepin.ui.user.phone.AlterMobilViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flags, so hasPendingBindings
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): all
    flag mapping end*/
}
