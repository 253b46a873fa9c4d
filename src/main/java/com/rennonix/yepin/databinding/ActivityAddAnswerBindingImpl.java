/*
 * Connects the add-answer layout to an AddAnswerViewModel. The constructor collects the views into
 * a ten-slot array by id, hands them to the base binding and schedules a full rebind. Setting the
 * view model, directly or through setVariable, raises a dirty bit and asks for another pass.
 * executeBindings then reads and clears the bits under the object's lock and routes the image
 * view's clicks to the model through one reused listener. That click handler is the only binding,
 * so no observable fields are watched.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.ui.anwser.add.AddAnswerViewModel;

public class ActivityAddAnswerBindingImpl extends ActivityAddAnswerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 2 to 9. Slot 0 is the root layout and slot 1 the image view, both
        // placed without an entry here.
        sViewsWithIds.put(2131297773, 2);
        sViewsWithIds.put(R.id.tv_bar_title, 3);
        sViewsWithIds.put(2131297423, 4);
        sViewsWithIds.put(androidx.transition.R.id.content, 5);
        sViewsWithIds.put(2131297777, 6);
        sViewsWithIds.put(2131297032, 7);
        sViewsWithIds.put(androidx.appcompat.R.id.checkbox, 8);
        sViewsWithIds.put(2131297407, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    public ViewModelClickListener mViewModelClickListener;

    public ActivityAddAnswerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the length of the bindings array, one slot for each index from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityAddAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, hence the 0. The casts pass slots in the base
        // constructor's parameter order rather than index order: for example, slot 8 becomes
        // checkBox and slot 3 becomes hintText.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[8]
            , (EditText) bindings[5]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[9]
            , (EditText) bindings[4]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit and replaces them with 0x2. The
        // first pass then binds everything, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending view-model bit is overwritten. That
                // is harmless because executeBindings tests both bits with the same 0x3 mask.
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
            setViewModel((AddAnswerViewModel) variable);
        }
        else {
            // Any other id makes the call return false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AddAnswerViewModel ViewModel) {
        // The model is stored before the dirty bit is raised and a rebind requested, so the pass
        // that follows reads this model.
        this.mViewModel = ViewModel;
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
            // The bits are read and zeroed in one locked step. A setViewModel that arrives during
            // this pass therefore leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewModelClickListener viewModelOnBackClick = null;
        AddAnswerViewModel viewModel = mViewModel;

        // Example: after construction and one setViewModel, the snapshot is 0x2 | 0x1 = 0x3, which
        // passes this test. With a null model the listener stays null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onBackClick
                    viewModelOnBackClick = (((mViewModelClickListener == null) ? (mViewModelClickListener = new ViewModelClickListener()) : mViewModelClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener removes any earlier handler, so clearing the view model also stops
            // back clicks reaching the old model.
            this.imageView.setOnClickListener(viewModelOnBackClick);
        }
    }

    // callback impls
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        public AddAnswerViewModel value;
        /**
         * Returns null for a null model so the caller installs no handler. The instance is created
         * once and reused, and only its target changes between passes.
         */
        public ViewModelClickListener setValue(AddAnswerViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model. executeBindings installs this listener only
            // after handing it a non-null model.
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
