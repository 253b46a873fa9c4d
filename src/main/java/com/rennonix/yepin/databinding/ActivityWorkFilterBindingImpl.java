/*
 * Binds the work filter screen to a WorkFilterViewModel and keeps confirmTextView in step with the
 * model's allSelected LiveData. The selected state of that text view mirrors allSelected, and a
 * click on it calls toggleSelectAll on the view model. A change to allSelected, a new view model
 * and invalidateAll each set a bit in mDirtyFlags. executeBindings reads those bits and refreshes
 * only what they cover.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.rennonix.yepin.ui.work.filter.WorkFilterViewModel;

import app.base.common.ui.binding.adapter.ViewBindingAdapter;

public class ActivityWorkFilterBindingImpl extends ActivityWorkFilterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 allSelected changed, 0x2 view model set, 0x4 full refresh. The initial -1 lasts
     * only until the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    public WorkFilterClickListener clickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids of views without binding expressions to slots 2 to 9; with slots 0 and 1 this
        // fills the 10 slots given to mapBindings.
        sViewsWithIds.put(2131296374, 2);
        sViewsWithIds.put(2131297769, 3);
        sViewsWithIds.put(2131297257, 4);
        sViewsWithIds.put(2131297256, 5);
        sViewsWithIds.put(2131297587, 6);
        sViewsWithIds.put(2131296513, 7);
        sViewsWithIds.put(2131296914, 8);
        sViewsWithIds.put(2131297450, 9);
    }

    public ActivityWorkFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ActivityWorkFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the allSelected LiveData at local id 0.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[2]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[8]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[6]
                , (Toolbar) bindings[3]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in every mask that executeBindings checks (0x7 and 0x6), so it alone forces
            // a full pass.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is known here; any other id returns false.
        if (3 == variableId) {
            setViewModel((WorkFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WorkFilterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot registered by updateLiveDataRegistration in
                // executeBindings.
                return onChangeViewModelAllSelected((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelAllSelected(MutableLiveData<Boolean> ViewModelAllSelected, int fieldId) {
        // A LiveData change arrives as field id 0 and sets the 0x1 bit; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets changes made during the bind mark the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelAllSelectedGetValue = null;
        LiveData viewModelAllSelected = null;
        WorkFilterViewModel currentViewModel = this.viewModel;
        WorkFilterClickListener viewModelToggleSelectAll = null;

        // 0x7 matches any bit, so allSelected is re-read on every pass. For example, a LiveData
        // update alone gives 0x1, which passes here but fails the 0x6 test below, so only the
        // selected state is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
                if (currentViewModel != null) {
                    viewModelAllSelected = currentViewModel.allSelected;
                }
                // Observes the current LiveData in slot 0 and drops the old one; LiveData updates
                // reach this binding only if a LifecycleOwner has been set on it.
                updateLiveDataRegistration(0, viewModelAllSelected);

                if (viewModelAllSelected != null) {
                    // getValue is null until the LiveData holds a value, so a null Boolean can
                    // reach the adapter.
                    viewModelAllSelectedGetValue = (Boolean) viewModelAllSelected.getValue();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                    if (currentViewModel != null) {
                        // The listener is made once and reused; bind returns null for a null view
                        // model, so no listener is attached.
                        viewModelToggleSelectAll = ((clickListener == null) ? (clickListener = new WorkFilterClickListener()) : clickListener).bind(currentViewModel);
                    }
            }
        }
        // A null value here detaches the click listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.confirmTextView.setOnClickListener(viewModelToggleSelectAll);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Passes the possibly null Boolean to the app's setSelected adapter.
            ViewBindingAdapter.setSelected(this.confirmTextView, viewModelAllSelectedGetValue);
        }
    }

    /**
     * Forwards a click to toggleSelectAll; onClick relies on a non-null view model, which bind
     * ensures by returning null otherwise.
     */
    public static class WorkFilterClickListener implements View.OnClickListener{
        public WorkFilterViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.toggleSelectAll(arg0);
        }

        public WorkFilterClickListener bind(WorkFilterViewModel viewModel) {
            this.value = viewModel;
            return  viewModel==null ? null : this;
        }
    }
}
