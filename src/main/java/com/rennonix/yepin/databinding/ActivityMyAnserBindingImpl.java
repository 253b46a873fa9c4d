/*
 * Binds a layout whose only expression attaches a close handler on imageView to
 * MyAViewModel.closeView. Two dirty bits drive updates: 0x1 is set when a view model is assigned,
 * and 0x2 by invalidateAll. executeBindings takes and clears them under the lock, then rebuilds
 * and attaches the listener whenever either bit is set. No observable fields are watched, so only
 * setViewModel or invalidateAll can cause a new pass.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.ui.anwser.my.MyAViewModel;

public class ActivityMyAnserBindingImpl extends ActivityMyAnserBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 9 go to views without expressions. Slots 0 and 1 are the root and imageView,
        // found by tag.
        sViewsWithIds.put(R.id.tv_submit, 2);
        sViewsWithIds.put(R.id.tv_bar_title, 3);
        sViewsWithIds.put(R.id.line1, 4);
        sViewsWithIds.put(R.id.editText, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.resultView, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.submitView, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public ViewModelClickListener mViewModelCloseViewAndroidViewViewOnClickListener;

    public ActivityMyAnserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityMyAnserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observables are registered, which is why onFieldChange below always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 masks in executeBindings.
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

    /**
     * Only variable id 3 is accepted; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((MyAViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 makes the next pass rebuild the close listener for the new view model.
     */
    public void setViewModel(@Nullable MyAViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyAViewModel viewModel = mViewModel;
        ViewModelClickListener androidDatabindingInverseYepinBindingCloseViewAsViewModelClickListenerMyAViewModelViewModel = null;

        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so the cached
        // listener is refreshed. A null view model leaves the local null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
                androidDatabindingInverseYepinBindingCloseViewAsViewModelClickListenerMyAViewModelViewModel = (((mViewModelCloseViewAndroidViewViewOnClickListener == null) ? (mViewModelCloseViewAndroidViewViewOnClickListener = new ViewModelClickListener()) : mViewModelCloseViewAndroidViewViewOnClickListener).setValue(viewModel));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Attaching null here clears imageView's handler when there is no view model.
            this.imageView.setOnClickListener(androidDatabindingInverseYepinBindingCloseViewAsViewModelClickListenerMyAViewModelViewModel);
        }
    }
    // Listener Stub Implementations
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        public MyAViewModel value;
        /**
         * Returns null for a null view model, so a click never reaches closeView without one.
         */
        public ViewModelClickListener setValue(MyAViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeView(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
