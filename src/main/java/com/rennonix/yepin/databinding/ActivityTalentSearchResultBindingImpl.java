/*
 * Binds the talent search result screen to a TalentSearchResultViewModel in both directions. The
 * keyword ObservableField fills the keyword input, and typed text flows back into it through an
 * inverse listener. Three reusable click stubs send the back view, the search view and the extra
 * text view mboundView4 to onBackClick, search and onCloseClick. Changes set bits in mDirtyFlags;
 * executeBindings takes and clears them under the object lock and refreshes only what each bit
 * covers. The text watcher is attached only on a full invalidation.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.demo.R;

public class ActivityTalentSearchResultBindingImpl extends ActivityTalentSearchResultBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 5 to 9; slots 0 to 4 are the root, back, keyword input,
        // search view and mboundView4, found without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297749, 5);
        sViewsWithIds.put(R.id.tv_bar_title, 6);
        sViewsWithIds.put(2131297561, 7);
        sViewsWithIds.put(2131297623, 8);
        sViewsWithIds.put(2131297449, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept only in this class, not the base; it carries the onCloseClick stub.
     */
    @NonNull
    public final TextView mboundView4;
    // variables
    public BackClickListener mBackClickListener;
    /**
     * The click stubs are created on the first bind with a view model and then reused;
     * mClearClickListener holds the CloseClickListener.
     */
    public SearchClickListener mSearchClickListener;
    public CloseClickListener mClearClickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener keywordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the text watcher attached in executeBindings on each text change, and
        // copies the input's text into viewModel.keyword. That write sets bit 0x1 and leads to a
        // rebind whose setText finds the same text, which the library's adapter leaves unchanged,
        // so the loop ends.
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.get()
            //         is viewModel.keyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(keywordInput);
            // viewModel.keyword
            androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
            // viewModel.keyword != null
            boolean viewModelKeywordJavaLangObjectNull = false;
            // viewModel
            com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel viewModel = mViewModel;



            // mViewModel is read at call time; with no view model or no keyword field, the typed
            // text is dropped.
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

    public ActivityTalentSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array: five views found without the id table plus the five
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityTalentSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field: slot 0, the keyword field registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // These views and the root are the ones outside the id table; their tags are cleared once
        // they are mapped.
        this.backView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.keywordInput.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        // Field initializers have run, so this replaces the all-ones start value of mDirtyFlags
        // with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone passes every mask in executeBindings,
                // including the watcher block.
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
        // 3 is the view model's id, matching the id setViewModel notifies with; other ids return
        // false.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel ViewModel) {
        // Written before the flag; bit 0x2 rebinds the keyword and the three click stubs but not
        // the text watcher.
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
                // Local field 0 is the keyword field; any other slot returns false.
                return onChangeViewModelKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelKeyword(androidx.databinding.ObservableField<java.lang.String> ViewModelKeyword, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true.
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
            // Snapshot and clear under the lock so changes during the pass land in the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;
        java.lang.String viewModelKeywordGet = null;
        BackClickListener viewModelOnBackClickComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel = null;
        com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel viewModel = mViewModel;
        SearchClickListener viewModelSearchComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel = null;
        CloseClickListener viewModelOnCloseClickComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel = null;

        // Example: setViewModel sets 0x2; 0x2 & 0x7 and 0x2 & 0x6 are nonzero, so the stubs and
        // keyword are rebound, while 0x2 & 0x4 is zero, so the watcher is not added again.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                // Each stub is created if absent and re-pointed; with a null view model all three
                // locals stay null.
                if (viewModel != null) {
                    // read viewModel::onBackClick
                    viewModelOnBackClickComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel = (((mBackClickListener == null) ? (mBackClickListener = new BackClickListener()) : mBackClickListener).setViewModel(viewModel));
                    // read viewModel::search
                    viewModelSearchComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel = (((mSearchClickListener == null) ? (mSearchClickListener = new SearchClickListener()) : mSearchClickListener).setViewModel(viewModel));
                    // read viewModel::onCloseClick
                    viewModelOnCloseClickComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel = (((mClearClickListener == null) ? (mClearClickListener = new CloseClickListener()) : mClearClickListener).setViewModel(viewModel));
                }
            }

                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
                // Re-registering makes observation follow the current view model's keyword field;
                // with none, it registers null.
                updateRegistration(0, viewModelKeyword);


                // The text stays null when there is no field or no value, and that null is passed
                // to setText.
                if (viewModelKeyword != null) {
                    // read viewModel.keyword.get()
                    viewModelKeywordGet = viewModelKeyword.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Null stubs, from a null view model, clear these three click listeners.
            this.backView.setOnClickListener(viewModelOnBackClickComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel);
            this.mboundView4.setOnClickListener(viewModelOnCloseClickComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel);
            this.searchView.setOnClickListener(viewModelSearchComRennonixYepinUiSearchTalentChildTalentSearchResultViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keywordInput, viewModelKeywordGet);
        }
        // Runs only on a full invalidation, attaching the watcher that feeds
        // keywordInputandroidTextAttrChanged.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.keywordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, keywordInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class BackClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel value;
        public BackClickListener setViewModel(com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel value) {
            // Returns null for a null view model so no listener is attached; onClick calls value
            // without a null check.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is read at click time, so re-pointing the stub redirects clicks.
            this.value.onBackClick(arg0);
        }
    }
    public static class SearchClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel value;
        public SearchClickListener setViewModel(com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel value) {
            // Same contract: null in gives null back, clearing the search view's listener.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.search(arg0);
        }
    }
    public static class CloseClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel value;
        public CloseClickListener setViewModel(com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel value) {
            // Same contract, for mboundView4's close action.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0);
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
