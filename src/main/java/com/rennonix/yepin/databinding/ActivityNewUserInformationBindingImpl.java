/*
 * Binds a user-information screen layout to an InfoViewModel. The view model's nickname
 * ObservableField is shown in nameEditText and copied back as the user edits. Two picker views
 * call showPicker with 1 or 2, a submit view calls submit, and a back view calls back.
 * setViewModel, a nickname change and invalidateAll each set a bit in mDirtyFlags. executeBindings
 * takes and clears those bits under the lock and reapplies only the bindings they cover. Picker
 * and submit clicks go through shared numbered callbacks that read mViewModel at click time; back
 * uses a listener object that holds the view model.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.generated.callback.OnClickListener;

/**
 * The numbered callbacks built in the constructor report to _internalCallbackOnClick with their
 * source id.
 */
public class ActivityNewUserInformationBindingImpl extends ActivityNewUserInformationBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without expressions use slots 6 to 14. Slots 0 to 5 are found by tag and have
        // their tags cleared in the constructor.
        sViewsWithIds.put(R.id.action_bar, 6);
        sViewsWithIds.put(R.id.tv_bar_title, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.second_view, 9);
        // This slot and the two below are keyed by literal resource ids rather than R constants.
        sViewsWithIds.put(2131296760, 10);
        sViewsWithIds.put(R.id.pickerSecond, 11);
        sViewsWithIds.put(2131296724, 12);
        sViewsWithIds.put(R.id.flSubmit, 13);
        sViewsWithIds.put(2131296769, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shared callbacks carrying ids 1, 2 and 3; they do not depend on which view model is set.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    // listeners
    public BackClickListener mViewModelBackAndroidViewViewOnClickListener;
    /**
     * Runs after nameEditText's text changes and writes the text into viewModel.nickname. The edit
     * is dropped if the view model or its nickname field is null.
     */
    public InverseBindingListener nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nickname.get()
            //         is viewModel.nickname.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEditText);
            // localize variables for thread safety
            // viewModel.nickname != null
            boolean viewModelNicknameSetCallbackArg0JavaLangObjectNull = false;
            // viewModel.nickname
            androidx.databinding.ObservableField<java.lang.String> viewModelNickname = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.rennonix.yepin.ui.fragment.my.info.InfoViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNickname = viewModel.getNickname();

                viewModelNicknameSetCallbackArg0JavaLangObjectNull = (viewModelNickname) != (null);
                if (viewModelNicknameSetCallbackArg0JavaLangObjectNull) {




                    // This notification sets bit 0x1 through onChangeViewModelNickname and
                    // schedules another pass, which writes the text back into nameEditText.
                    viewModelNickname.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityNewUserInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 15 slots, 0 to 14, matching the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityNewUserInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the one watched observable, viewModel.nickname, at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            );
        // Tags used to find these views are cleared after lookup.
        this.nameEditText.setTag(null);
        this.secondPickerView.setTag(null);
        this.firstPickerView.setTag(null);
        this.backView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }


    /**
     * mViewModel is read when the click happens; with no view model, and for any id other than 1
     * to 3, nothing runs.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.rennonix.yepin.ui.fragment.my.info.InfoViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Id 1 asks for picker 1 and id 2 for picker 2; the numbers are interpreted by
                    // showPicker.
                    viewModel.showPicker(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.rennonix.yepin.ui.fragment.my.info.InfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showPicker(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.rennonix.yepin.ui.fragment.my.info.InfoViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Id 3 comes from submitView.
                    viewModel.submit();
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the full-rebind bit, which every mask in
                // executeBindings includes.
                mDirtyFlags = 0x4L;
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
     * Only variable id 3 is accepted; other ids return false, and a value of the wrong type fails
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.fragment.my.info.InfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass re-read nickname and rebuild the back listener;
     * notifyPropertyChanged(3) signals that viewModel changed.
     */
    public void setViewModel(@Nullable com.rennonix.yepin.ui.fragment.my.info.InfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local id 0 is the nickname observable registered in executeBindings; true asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNickname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelNickname(androidx.databinding.ObservableField<java.lang.String> ViewModelNickname, int fieldId) {
        // Only fieldId 0, a whole-field change, marks the binding dirty.
        switch (fieldId) {
            // 0 means the whole field changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Flags are snapshotted and zeroed under the lock, so changes made while bindings run lead to
     * a new pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNicknameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNickname = null;
        com.rennonix.yepin.ui.fragment.my.info.InfoViewModel viewModel = mViewModel;
        BackClickListener androidDatabindingInverseYepinBindingBackAsBackClickListenerInfoViewModelViewModel = null;

        // Mask 0x7: any of nickname, viewModel or invalidateAll. A username-only change such as
        // 0x1 still reaches this block and the text update.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
                // Re-points the change listener at the current nickname observable, or removes it
                // when that is null.
                updateRegistration(0, viewModelNickname);


                if (viewModelNickname != null) {
                    // read viewModel.nickname.get()
                    viewModelNicknameGet = viewModelNickname.get();
                }
        }
        // With a null view model the back listener local stays null, and backView's handler is
        // cleared further down.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {

                androidDatabindingInverseYepinBindingBackAsBackClickListenerInfoViewModelViewModel = (((mViewModelBackAndroidViewViewOnClickListener == null) ? (mViewModelBackAndroidViewViewOnClickListener = new BackClickListener()) : mViewModelBackAndroidViewViewOnClickListener).setValue(viewModel));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // On a full rebind this text is written before the watcher below is attached. So on
            // the first pass this write does not run nameEditTextandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelNicknameGet);
        }
        // Only invalidateAll sets 0x4, so the watcher and the numbered callbacks are attached once
        // per full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
            this.secondPickerView.setOnClickListener(mCallback5);
            this.submitView.setOnClickListener(mCallback6);
            this.firstPickerView.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.backView.setOnClickListener(androidDatabindingInverseYepinBindingBackAsBackClickListenerInfoViewModelViewModel);
        }
    }
    // Listener Stub Implementations
    public static class BackClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.fragment.my.info.InfoViewModel value;
        /**
         * Returns null for a null view model, so the caller clears the click handler instead of
         * attaching one with no target.
         */
        public BackClickListener setValue(com.rennonix.yepin.ui.fragment.my.info.InfoViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set whenever executeBindings attached this listener, since setValue returns
            // this only for a non-null view model.
            this.value.back(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.nickname
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
