/*
 * Binds the work search screen's views to a WorkSearchViewModel. The search EditText shows
 * viewModel.keyword and writes each edit back into it, and three views get click listeners that
 * forward to the model's clearHistory, onBack and onSearch. setViewModel, onChangeViewModelKeyword
 * and invalidateAll record what changed as bits in mDirtyFlags under a lock (0x1 keyword, 0x2
 * model, 0x4 everything), and each then asks for a rebind. executeBindings takes and clears those
 * bits and applies only the view updates they select. The constructor runs invalidateAll last, so
 * the first pass sets the text, the watcher and the listeners together.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWorkSearchBindingImpl extends ActivityWorkSearchBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 5 to 11 of the array that mapBindings fills. Slots 0 to 4 are
     * the root and the four views the layout tags for binding, so every slot number here must stay
     * below the 12 passed to mapBindings.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.titleRl, 5);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.tv_bar_title, 6);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.mSearchLl, 7);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.searchHeaderLl, 8);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.line1, 9);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.recyclerView, 10);
        sViewsWithIds.put(com.tencent.qcloud.tim.demo.R.id.emptyTips, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public ClearHistoryClickListener clearHistoryClickListener;
    /**
     * The three listener fields are created on first use in executeBindings and reused on later
     * passes; only the model they point at is swapped, through setValue.
     */
    public BackClickListener backClickListener;
    public SearchClickListener searchClickListener;
    /**
     * Two-way half of the keyword binding. The text watcher fires it after each edit, and it
     * copies the EditText's current text into viewModel.keyword; it does nothing if there is no
     * model or no keyword field. The resulting field change sets flag 0x1 and rebinds, and the
     * setText adapter then finds the same text and leaves the view alone, which stops the loop
     * from repeating.
     */
    public androidx.databinding.InverseBindingListener searchTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.keyword.get()
            //         is viewModel.keyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEditText);
            // localize variables for thread safety
            // viewModel
            com.rennonix.yepin.ui.search.work.WorkSearchViewModel viewModel = ActivityWorkSearchBindingImpl.this.viewModel;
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
     * Inflation entry point: mapBindings walks root and fills a 12-slot array from the layout's
     * binding tags and sViewsWithIds, then the other constructor takes each view out of it by
     * slot.
     */
    public ActivityWorkSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityWorkSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches, here only viewModel.keyword as
        // local field 0. Each cast must match the view type at its slot, or construction throws
        // ClassCastException.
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
        // The tags that let mapBindings find these views are cleared once the views are held in
        // fields.
        this.searchEditText.setTag(null);
        this.clearImageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchTextView.setTag(null);
        this.cancelTextView.setTag(null);
        setRootTag(root);
        // Must come after every view field is set, because it schedules the first executeBindings
        // with flag 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone passes every mask in executeBindings
                // (0x7, 0x6 and 0x4), so any pending bits are already covered; it also replaces
                // the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, and again after any
            // keyword or model change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The viewModel variable has id 3. Any other id returns false, so a caller can tell the
        // variable does not belong to this layout.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.search.work.WorkSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.rennonix.yepin.ui.search.work.WorkSearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass redo the text and the click listeners but not the
            // watcher: 0x2 & 0x7 and 0x2 & 0x6 are nonzero, while 0x2 & 0x4 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable registered, namely the keyword field in
        // executeBindings; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelKeyword(androidx.databinding.ObservableField<java.lang.String> ViewModelKeyword, int fieldId) {
        // ObservableField.set reports a change with field id 0, so that is the case that marks
        // flag 0x1. A keyword change then only refreshes the text, since 0x1 & 0x6 and 0x1 & 0x4
        // are both 0.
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
            // The flags are copied and zeroed under the lock, so a change that arrives while views
            // are being updated sets new bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeywordGet = null;
        SearchClickListener viewModelOnSearchAndroidVie = null;
        // The model is read once into a local, so the whole pass uses one model even if
        // setViewModel runs during it.
        com.rennonix.yepin.ui.search.work.WorkSearchViewModel viewModel = this.viewModel;
        ClearHistoryClickListener viewModelClearHistoryAndroid = null;
        BackClickListener viewModelOnBackAndroidView = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelKeyword = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // Listeners are rebuilt only when the model or everything changed, and only for a
                // non-null model. With a null model the locals stay null, and the views' click
                // listeners are cleared further down.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel::clearHistory
                    if (clearHistoryClickListener == null) {
                        clearHistoryClickListener = new ClearHistoryClickListener();
                    }
                    // setValue returns null for a null model, so a listener that would call into a
                    // missing model is never attached.
                    viewModelClearHistoryAndroid = clearHistoryClickListener.setValue(viewModel);
                    // read viewModel::onBack
                    if (backClickListener == null) {
                        backClickListener = new BackClickListener();
                    }
                    viewModelOnBackAndroidView = backClickListener.setValue(viewModel);
                    // read viewModel::onSearch
                    if (searchClickListener == null) {
                        searchClickListener = new SearchClickListener();
                    }
                    viewModelOnSearchAndroidVie = searchClickListener.setValue(viewModel);
                }


                if (viewModel != null) {
                    // read viewModel.keyword
                    viewModelKeyword = viewModel.getKeyword();
                }
            // Points local field 0 at the current model's keyword field, which drops the
            // observation of any earlier model's field; with null, nothing is observed.
            updateRegistration(0, viewModelKeyword);


            if (viewModelKeyword != null) {
                // read viewModel.keyword.get()
                viewModelKeywordGet = viewModelKeyword.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every flag. A null model or null keyword puts null text into the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, viewModelKeywordGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only on a full rebind. It reads viewModel on each change,
            // so it needs no reattaching when the model is replaced.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // As wired here, clearImageView calls onBack, searchTextView calls clearHistory and
            // cancelTextView calls onSearch; a null local removes the view's listener.
            this.clearImageView.setOnClickListener(viewModelOnBackAndroidView);
            this.searchTextView.setOnClickListener(viewModelClearHistoryAndroid);
            this.cancelTextView.setOnClickListener(viewModelOnSearchAndroidVie);
        }
    }
    // Listener Stub Implementations
    public static class ClearHistoryClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.work.WorkSearchViewModel value;
        public ClearHistoryClickListener setValue(com.rennonix.yepin.ui.search.work.WorkSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls value with no null check. This relies on executeBindings attaching the
            // listener only when setValue was given a non-null model.
            this.value.clearHistory(arg0); 
        }
    }
    public static class BackClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.work.WorkSearchViewModel value;
        public BackClickListener setValue(com.rennonix.yepin.ui.search.work.WorkSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBack(arg0); 
        }
    }
    public static class SearchClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.search.work.WorkSearchViewModel value;
        public SearchClickListener setValue(com.rennonix.yepin.ui.search.work.WorkSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSearch(arg0); 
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
