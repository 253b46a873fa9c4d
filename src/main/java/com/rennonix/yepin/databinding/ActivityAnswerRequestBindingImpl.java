/*
 * Connects the answer-request layout to an AViewModel. The constructor gathers views into a
 * thirteen-slot array by id, passes twelve of them to ActivityAnswerRequestBinding in a fixed
 * order and keeps the root itself, then requests a full rebind. setViewModel and setVariable raise
 * a dirty bit and request another pass. executeBindings reads and clears the bits under the lock
 * and connects the image view's click to the model's onBackClick through a single reused listener.
 * Nothing else is bound.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.ui.anwser.anser.AViewModel;

public class ActivityAnswerRequestBindingImpl extends ActivityAnswerRequestBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 2 to 12. Slot 0 (the root) and slot 1 (the image view) are placed
        // without an entry here.
        sViewsWithIds.put(2131297773, 2);
        sViewsWithIds.put(R.id.tv_bar_title, 3);
        sViewsWithIds.put(2131297023, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(2131296993, 6);
        sViewsWithIds.put(2131298024, 7);
        sViewsWithIds.put(2131297777, 8);
        sViewsWithIds.put(R.id.top, 9);
        sViewsWithIds.put(androidx.transition.R.id.content, 10);
        sViewsWithIds.put(2131297449, 11);
        sViewsWithIds.put(2131296702, 12);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    // listeners
    public ViewModelClickListener mViewModelClickListener;

    public ActivityAnswerRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the array length for slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityAnswerRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the base constructor's parameter order, which differs from index
        // order: slot 10 is passed first and slot 1 third.
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (ImageView) bindings[1]
            , (ShapeableImageView) bindings[6]
            , (View) bindings[4]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        // The image view's tag is cleared once mapping has found it.
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial dirty value with 0x2, so the first pass binds even
        // without a view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards a pending 0x1, but the 0x3 mask in executeBindings fires
                // on either bit.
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
            // A value of another type under this id fails the cast with a ClassCastException.
            setViewModel((AViewModel) variable);
        }
        else {
            // Any other id makes the call return false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR preserves a pending full-invalidation bit alongside the view-model bit.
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
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen together under the lock, so a model set during the
            // pass keeps its bit for the next one.
            mDirtyFlags = 0;
        }
        ViewModelClickListener viewModelOnBackClick = null;
        AViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // Example: after construction and setViewModel(model), the snapshot is 0x3. The
                // listener is created or reused and pointed at the model.
                if (viewModel != null) {
                    // read viewModel::onBackClick
                    viewModelOnBackClick = (((mViewModelClickListener == null) ? (mViewModelClickListener = new ViewModelClickListener()) : mViewModelClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Installing null when there is no model removes any earlier back handler from the
            // view.
            this.imageView.setOnClickListener(viewModelOnBackClick);
        }
    }

    // callback impls
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        public AViewModel value;
        public ViewModelClickListener setValue(AViewModel value) {
            this.value = value;
            // A null model yields no listener, which keeps onClick from being installed with
            // nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the clicked view to the model set by the last binding pass.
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
