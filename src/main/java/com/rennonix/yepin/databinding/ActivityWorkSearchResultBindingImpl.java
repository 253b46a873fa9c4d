/*
 * Binds the work search result screen to a WorkSearchResultViewModel. searchEditText shows
 * viewModel.keyword and copies edits back into it, and searchIv, searchTv and searchTvCancel get
 * click listeners that forward to the model's onBack, onFinish and onSearch. Changes are tracked
 * in mDirtyFlags as 0x1 for the keyword, 0x2 for the model and 0x4 for everything, set under a
 * lock by the change methods. executeBindings consumes those bits to choose which views to update.
 * Construction ends with invalidateAll, so the first pass wires the text, the watcher and the
 * listeners at once.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWorkSearchResultBindingImpl extends ActivityWorkSearchResultBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id gets a slot from 5 to 9 in the 10-slot array mapBindings returns. Slots 0 to 4
     * belong to the root and the layout-tagged views, so new entries must keep below 10 or raise
     * that count.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.titleRl, 5);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.tv_bar_title, 6);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.mSearchLl, 7);
        sViewsWithIds.put(2131297623, 8);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.recyclerView, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView searchTv;
    // variables
    public ResultFinishClickListener searchClickListener;
    public ResultBackClickListener backClickListener;
    public ResultSearchClickListener clearClickListener;
    /**
     * Watcher callback for the two-way keyword binding. It reads the EditText's text and stores it
     * in mViewModel.keyword, and skips silently if the model or its keyword field is null. That
     * set marks flag 0x1, and the resulting rebind finds the text unchanged, so the view is not
     * rewritten.
     */
    public androidx.databinding.InverseBindingListener searchTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.get()
            //         is viewModel.keyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEditText);
            // localize variables for thread safety
            // viewModel
            com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.keyword
                androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = viewModel.getKeyword();
                // viewModel.keyword != null
                boolean viewModelKeywordJavaLangObjectNull = (viewModelKeyword) != (null);
                if (viewModelKeywordJavaLangObjectNull) {
                    // viewModel.keyword.set(callbackArg_0)
                    viewModelKeyword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };


    /**
     * mapBindings fills the array by walking root, using the layout's binding tags for slots 0 to
     * 4 and sViewsWithIds for the rest.
     */
    public ActivityWorkSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityWorkSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers only viewModel.keyword. Each cast has to match the view found
        // at that slot.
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
        // Clears the tags used to find these views; the views are held in fields from here on.
        this.searchIv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // searchTv is kept only in this class, not in the abstract binding, and it receives the
        // onFinish listener.
        this.searchTv = (android.widget.TextView) bindings[4];
        this.searchTv.setTag(null);
        this.searchEditText.setTag(null);
        this.searchTvCancel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x4 alone, which satisfies every mask tested in executeBindings, so one
                // pass redoes all bindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including 0x4 from construction before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects the viewModel variable; for anything else nothing is stored and false is
        // returned.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers the text and listener blocks but not the watcher block, because the
            // watcher reads mViewModel on each change and needs no reattaching.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the keyword field registered in executeBindings, is observed; other
        // ids cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelKeyword(androidx.databinding.ObservableField<java.lang.String> ViewModelKeyword, int fieldId) {
        // ObservableField change events carry field id 0, so only those set flag 0x1. For example,
        // typing sets only 0x1, which passes the 0x7 text check but fails the 0x6 and 0x4 checks.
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
            // Copying then zeroing under the lock means any change made during this pass sets
            // fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeywordGet = null;
        ResultSearchClickListener viewModelOnSearchAndroidVie = null;
        // Reading mViewModel once keeps the whole pass on the same model even if setViewModel is
        // called meanwhile.
        com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel viewModel = mViewModel;
        ResultBackClickListener viewModelOnBackAndroidView = null;
        ResultFinishClickListener viewModelOnFinishAndroidViewViewOnClic = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // Listener objects are created once and reused. When the model is null this block
                // is skipped, the locals stay null, and the views' listeners are removed below.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel::onFinish
                    if (searchClickListener == null) {
                        searchClickListener = new ResultFinishClickListener();
                    }
                    // setValue hands back null for a null model, so the view gets no listener
                    // rather than one that would fail on click.
                    viewModelOnFinishAndroidViewViewOnClic = searchClickListener.setValue(viewModel);
                    // read viewModel::onBack
                    if (backClickListener == null) {
                        backClickListener = new ResultBackClickListener();
                    }
                    viewModelOnBackAndroidView = backClickListener.setValue(viewModel);
                    // read viewModel::onSearch
                    if (clearClickListener == null) {
                        clearClickListener = new ResultSearchClickListener();
                    }
                    viewModelOnSearchAndroidVie = clearClickListener.setValue(viewModel);
                }


                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
            // Moves the observation to the current keyword field, which stops notifications from
            // any earlier model's field; null leaves nothing observed.
            updateRegistration(0, viewModelKeyword);


            if (viewModelKeyword != null) {
                // read viewModel.keyword.get()
                viewModelKeywordGet = viewModelKeyword.get();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Wired as coded: searchIv calls onBack, searchTv calls onFinish and searchTvCancel
            // calls onSearch.
            this.searchIv.setOnClickListener(viewModelOnBackAndroidView);
            this.searchTv.setOnClickListener(viewModelOnFinishAndroidViewViewOnClic);
            this.searchTvCancel.setOnClickListener(viewModelOnSearchAndroidVie);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The setText adapter leaves the view alone when its text already equals the value, so
            // the write-back from the watcher does not move the cursor or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, viewModelKeywordGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the full-rebind flag 0x4 attaches the watcher. It looks up mViewModel at each
            // edit, so replacing the model does not require attaching it again.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextListener);
        }
    }
    // Listener Stub Implementations
    public static class ResultSearchClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel value;
        public ResultSearchClickListener setValue(com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check: this listener is attached only when setValue was given a non-null
            // model.
            this.value.onSearch(arg0); 
        }
    }
    public static class ResultBackClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel value;
        public ResultBackClickListener setValue(com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBack(arg0); 
        }
    }
    public static class ResultFinishClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel value;
        public ResultFinishClickListener setValue(com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFinish(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all
    flag mapping end*/
}
