/*
 * Binds a tabbed layout to an AnserViewModel. The constructor maps the views into an eight-slot
 * array, passes six of them up and keeps the root and a button itself, then schedules a full
 * rebind. Setting the view model marks a dirty bit and asks for a rebind. executeBindings then
 * snapshots and clears the bits and points the image view at the model's onBackClick and the
 * button at its onAddClick. It does this through two listener objects that are created once and
 * reused. No observable fields are watched.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.ui.anwser.AnserViewModel;

public class ActivityAnserBindingImpl extends ActivityAnserBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The ids cover slots 3 to 7. Slots 0, 1 and 2 (the root, image view and button) are
        // placed without an entry here.
        sViewsWithIds.put(2131297773, 3);
        sViewsWithIds.put(R.id.tv_bar_title, 4);
        sViewsWithIds.put(2131297023, 5);
        sViewsWithIds.put(2131297675, 6);
        sViewsWithIds.put(2131298044, 7);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * This view is kept only in this class because the base class has no field for it. It is the
     * view that receives the add click.
     */
    @NonNull
    public final Button mboundView2;
    // listeners
    public BackClickListener mSecondaryListener;
    public AddClickListener mPrimaryListener;

    public ActivityAnserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array length, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityAnserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order: slot 5 becomes the divider, slot 4
        // the title text, and slot 3 goes to the bar parameter.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (View) bindings[5]
            , (TabLayout) bindings[6]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (ViewPager) bindings[7]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        // The button's tag is cleared after mapping, as is done for the image view and root.
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with 0x2, so the first pass wires both click
        // handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 3 is the binding variable id of the view model
        if (3 == variableId) {
            setViewModel((AnserViewModel) variable);
        }
        else {
            // Any other id makes the call return false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AnserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps any bit already raised by invalidateAll, so the next pass still sees a
            // full invalidation.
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
            // Reading and zeroing under one lock keeps a concurrent setViewModel's bit for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AnserViewModel viewModel = mViewModel;
        BackClickListener viewModelOnBackClick = null;
        AddClickListener viewModelOnAddClick = null;

        // Both listeners are resolved in the same branch, so the two views always switch together:
        // with a model both forward to it, and without one both get null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onBackClick
                    viewModelOnBackClick = (((mSecondaryListener == null) ? (mSecondaryListener = new BackClickListener()) : mSecondaryListener).setValue(viewModel));
                    // read viewModel::onAddClick
                    viewModelOnAddClick = (((mPrimaryListener == null) ? (mPrimaryListener = new AddClickListener()) : mPrimaryListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView.setOnClickListener(viewModelOnBackClick);
            // Example: setViewModel(null) after a model was bound leaves dirty 0x1. That passes
            // the 0x3 mask, and both views receive null, dropping their handlers.
            this.mboundView2.setOnClickListener(viewModelOnAddClick);
        }
    }

    // callback impls
    public static class AddClickListener implements android.view.View.OnClickListener{
        public AnserViewModel value;
        public AddClickListener setValue(AnserViewModel value) {
            this.value = value;
            // Returning null for a null model means the view gets no handler instead of one that
            // forwards to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked button on to the model's add handler.
            this.value.onAddClick(arg0); 
        }
    }
    public static class BackClickListener implements android.view.View.OnClickListener{
        public AnserViewModel value;
        public BackClickListener setValue(AnserViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked image view on to the model's back handler. This listener is
            // installed only once a non-null model is set.
            this.value.onBackClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
