/*
 * Binds the talent search screen to a TalentSearchViewModel in both directions. The view model's
 * keyword ObservableField fills the search input, and text typed into the input is written back
 * into that field by an inverse listener. Three reusable click stubs send the back, clear-history
 * and search views to onBackClick, clearHistory and startSearch. State changes set bits in
 * mDirtyFlags, which executeBindings takes and clears under the object lock; each bit decides
 * which views are refreshed, and the text watcher is attached only on a full invalidation.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.demo.R;

public class ActivityTalentSearchBindingImpl extends ActivityTalentSearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 5 to 11; slots 0 to 4 are the root, back, input, search
        // and clear-history views, which are found without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297749, 5);
        sViewsWithIds.put(R.id.tv_bar_title, 6);
        sViewsWithIds.put(2131297561, 7);
        sViewsWithIds.put(2131297560, 8);
        sViewsWithIds.put(R.id.line1, 9);
        sViewsWithIds.put(2131297449, 10);
        sViewsWithIds.put(2131296702, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    public ClearHistoryClickListener mGoClickListener;
    /**
     * The click stubs are created on the first bind that has a view model and are reused after
     * that; mGoClickListener holds the ClearHistoryClickListener and mClearClickListener holds the
     * StartSearchClickListener.
     */
    public BackClickListener mBackClickListener;
    public StartSearchClickListener mClearClickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener searchInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the text watcher attached in executeBindings each time the input's text
        // changes, and copies the current text into viewModel.keyword. The write notifies the
        // field, which sets bit 0x1 and leads to a rebind. That rebind's setText finds the same
        // text, and the library's adapter leaves the input alone, so the loop settles.
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.get()
            //         is viewModel.keyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            // viewModel.keyword
            androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
            // viewModel.keyword != null
            boolean viewModelKeywordJavaLangObjectNull = false;
            // viewModel
            com.rennonix.yepin.ui.search.talent.TalentSearchViewModel viewModel = mViewModel;



            // mViewModel is read at call time, so typed text goes to whichever view model is
            // current; with no view model or no keyword field, the edit is dropped.
            viewModelKeywordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelKeywordJavaLangObjectNull) {


                viewModelKeyword = viewModel.getKeyword();

                viewModelKeywordJavaLangObjectNull = (viewModelKeyword) != (null);
                if (viewModelKeywordJavaLangObjectNull) {




                    viewModelKeyword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityTalentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array: five views found without the id table plus the seven
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityTalentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field: slot 0, the keyword ObservableField registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // These five views are the ones not in the id table; their tags are cleared once they are
        // mapped.
        this.searchInput.setTag(null);
        this.backView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.clearHistoryView.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        // Field initializers have run by now, so this replaces the all-ones start value of
        // mDirtyFlags with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes every mask in executeBindings,
                // including the watcher-only 0x4 block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, until executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the view model's id, the same one setViewModel notifies with; other ids return
        // false.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.search.talent.TalentSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.rennonix.yepin.ui.search.talent.TalentSearchViewModel ViewModel) {
        // Written before the flag so the rebind reads it; bit 0x2 rebinds the keyword and all
        // three click stubs, but not the text watcher.
        this.mViewModel = ViewModel;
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
                // Local field 0 is the keyword field registered in executeBindings; any other slot
                // returns false.
                return onChangeViewModelKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelKeyword(androidx.databinding.ObservableField<java.lang.String> ViewModelKeyword, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true; other field ids cause no rebind.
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
            // Snapshot and clear under the lock, so changes that arrive during the pass set bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
        java.lang.String viewModelKeywordGet = null;
        ClearHistoryClickListener viewModelClearHistoryComRennonixYepinUiSearchTalentTalentSearchViewModel = null;
        com.rennonix.yepin.ui.search.talent.TalentSearchViewModel viewModel = mViewModel;
        BackClickListener viewModelOnBackClickComRennonixYepinUiSearchTalentTalentSearchViewModel = null;
        StartSearchClickListener viewModelStartSearchComRennonixYepinUiSearchTalentTalentSearchViewModel = null;

        // Example: typing sets 0x1; 0x1 & 0x7 refreshes the keyword text, 0x1 & 0x6 is zero so the
        // click stubs stay, and 0x1 & 0x4 is zero so no watcher is added again.
        if ((dirtyFlags & 0x7L) != 0) {


            // The click stubs are re-pointed only when the view model changed or on a full
            // invalidation.
            if ((dirtyFlags & 0x6L) != 0) {

                // Each stub is created if absent and re-pointed at the view model; with a null
                // view model all three locals stay null.
                if (viewModel != null) {
                    // read viewModel::clearHistory
                    viewModelClearHistoryComRennonixYepinUiSearchTalentTalentSearchViewModel = (((mGoClickListener == null) ? (mGoClickListener = new ClearHistoryClickListener()) : mGoClickListener).setViewModel(viewModel));
                    // read viewModel::onBackClick
                    viewModelOnBackClickComRennonixYepinUiSearchTalentTalentSearchViewModel = (((mBackClickListener == null) ? (mBackClickListener = new BackClickListener()) : mBackClickListener).setViewModel(viewModel));
                    // read viewModel::startSearch
                    viewModelStartSearchComRennonixYepinUiSearchTalentTalentSearchViewModel = (((mClearClickListener == null) ? (mClearClickListener = new StartSearchClickListener()) : mClearClickListener).setViewModel(viewModel));
                }
            }

                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
                // Re-registering moves the observer to the current view model's keyword field;
                // with none, it registers null.
                updateRegistration(0, viewModelKeyword);


                // The text stays null when there is no field or it holds no value, and setText
                // then receives null.
                if (viewModelKeyword != null) {
                    // read viewModel.keyword.get()
                    viewModelKeywordGet = viewModelKeyword.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelKeywordGet);
        }
        // Runs only on a full invalidation, so the watcher feeding
        // searchInputandroidTextAttrChanged is attached once per invalidateAll and not on every
        // keyword change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Null stubs, from a null view model, clear these click listeners.
            this.backView.setOnClickListener(viewModelOnBackClickComRennonixYepinUiSearchTalentTalentSearchViewModel);
            this.clearHistoryView.setOnClickListener(viewModelClearHistoryComRennonixYepinUiSearchTalentTalentSearchViewModel);
            this.searchView.setOnClickListener(viewModelStartSearchComRennonixYepinUiSearchTalentTalentSearchViewModel);
        }
    }
    // Listener Stub Implementations
    public static class ClearHistoryClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.talent.TalentSearchViewModel value;
        /**
         * Returns null for a null view model so the view gets no listener; onClick calls value
         * without a null check.
         */
        public ClearHistoryClickListener setViewModel(com.rennonix.yepin.ui.search.talent.TalentSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is read at click time, so re-pointing the stub redirects clicks.
            this.value.clearHistory(arg0);
        }
    }
    public static class BackClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.talent.TalentSearchViewModel value;
        /**
         * Same contract as ClearHistoryClickListener: a null view model yields null, so no
         * listener is attached.
         */
        public BackClickListener setViewModel(com.rennonix.yepin.ui.search.talent.TalentSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClick(arg0);
        }
    }
    public static class StartSearchClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.talent.TalentSearchViewModel value;
        /**
         * Same contract: null in gives null back, so the search view's listener is cleared.
         */
        public StartSearchClickListener setViewModel(com.rennonix.yepin.ui.search.talent.TalentSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.startSearch(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
