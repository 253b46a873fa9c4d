/*
 * Binds the talent filter screen's layout to a TalentFilterViewModel. The view model's
 * selectAllFlag LiveData value is fed to the title view through ViewBindingAdapter.setSelected,
 * and clicks on that title go to toggleSelectAll. Setting the view model, or a change in that
 * LiveData, sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the object lock and updates only the views each bit touches. The constructor
 * looks up the views, clears their tags and forces a first full bind through invalidateAll.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.common.ui.binding.adapter.ViewBindingAdapter;

public class ActivityTalentFilterBindingImpl extends ActivityTalentFilterBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 2 to 9 of the bindings array, so mapBindings can place views
     * it finds by id; slots 0 and 1 are the root and the title view.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296374, 2);
        sViewsWithIds.put(2131297769, 3);
        sViewsWithIds.put(2131297257, 4);
        sViewsWithIds.put(2131297256, 5);
        sViewsWithIds.put(2131297587, 6);
        sViewsWithIds.put(2131296513, 7);
        sViewsWithIds.put(2131296914, 8);
        sViewsWithIds.put(2131297450, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    public TalentFilterClickListener mClickListener;

    public ActivityTalentFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array, one slot per view the constructor below casts, before
        // the three-argument constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityTalentFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields: slot 0, the selectAllFlag LiveData that
        // executeBindings registers and onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the title are the views found without the id table, and their tags are
        // cleared once they are mapped.
        this.mboundView0.setTag(null);
        this.tvBarTitle.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so this replaces the all-ones start
        // value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending bits collapse to 0x4, and because every
                // mask in executeBindings includes 0x4 this one bit redoes the whole bind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; zero only after it has taken and
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id this binding uses for its view model (setViewModel notifies with the same
        // id); any other id is not set and returns false.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.talent.filter.TalentFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.rennonix.yepin.ui.talent.filter.TalentFilterViewModel ViewModel) {
        // The field is written before the flag, so the rebind that follows reads the new view
        // model; bit 0x2 reruns both the flag and the click-listener blocks.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 3 changed, before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the selectAllFlag LiveData registered in executeBindings; other
                // slots do not exist here, so they return false.
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveData, int fieldId) {
        switch (fieldId) {
            // Only a notice with fieldId 0 sets bit 0x1 and reports a change; other field ids
            // return false and schedule nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a change that arrives
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSelectAllFlag = null;
        java.lang.Boolean viewModelLiveDataGetValue = null;
        com.rennonix.yepin.ui.talent.filter.TalentFilterViewModel viewModel = mViewModel;
        TalentFilterClickListener viewModelClick = null;

        // Example: a LiveData change sets only 0x1; 0x1 & 0x7 is nonzero, so the flag is read and
        // applied again, while 0x1 & 0x6 is zero, so the click listener is left as it is.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.selectAllFlag
                    viewModelSelectAllFlag = viewModel.selectAllFlag;
                }
                // Registration is redone on each pass, so observation follows the current view
                // model's LiveData; with no view model it registers null.
                updateLiveDataRegistration(0, viewModelSelectAllFlag);

                // The value stays null when there is no LiveData or it holds nothing yet, and that
                // null is what setSelected receives.
                if (viewModelSelectAllFlag != null) {
                    // read viewModel.selectAllFlag.getValue()
                    viewModelLiveDataGetValue = viewModelSelectAllFlag.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // The listener object is created once and then re-pointed at the current view
                // model; setViewModel returns that same instance.
                if (viewModel != null) {
                    // read viewModel::toggleSelectAll
                    viewModelClick = (((mClickListener == null) ? (mClickListener = new TalentFilterClickListener()) : mClickListener).setViewModel(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // With no view model, viewModelClick is still null here, so the title's click listener
            // is cleared.
            this.tvBarTitle.setOnClickListener(viewModelClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setSelected(this.tvBarTitle, viewModelLiveDataGetValue);
        }
    }
    // Listener Stub Implementations
    public static class TalentFilterClickListener implements android.view.View.OnClickListener{
        /**
         * Read at click time, so re-pointing the stub on a rebind redirects clicks without a new
         * listener object.
         */
        public com.rennonix.yepin.ui.talent.filter.TalentFilterViewModel value;
        public TalentFilterClickListener setViewModel(com.rennonix.yepin.ui.talent.filter.TalentFilterViewModel value) {
            this.value = value;
            // Returning null for a null view model makes executeBindings clear the click listener,
            // since onClick calls value with no null check.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleSelectAll(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectAllFlag
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
