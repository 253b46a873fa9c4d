/*
 * Binds an edit-user screen layout to a UserInfoEditViewModel. The views are looked up once into
 * an array. The view model's username ObservableField is shown in nameEditText and written back as
 * the user types, and taps on the avatar, gender, name, option-row and submit views are routed to
 * view model methods. Each change is recorded as a bit in mDirtyFlags: setViewModel, a username
 * change and invalidateAll each set one. executeBindings then takes and clears those bits under
 * the object lock and reapplies only the bindings they cover. Click handling uses two routes:
 * small listener objects that carry the view model, and shared numbered callbacks that read
 * mViewModel at the moment of the click.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the three numbered callbacks built in the constructor
 * all arrive at _internalCallbackOnClick, which tells them apart by their id.
 */
public class ActivityEditUserBindingImpl extends ActivityEditUserBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that have no binding expressions to their slots in the
     * bindings array, here slots 10 to 23. Slots 0 to 9 belong to views that mapBindings finds by
     * tag; the constructor clears those tags after lookup.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.front_view, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.end_view, 12);
        sViewsWithIds.put(R.id.overlay, 13);
        sViewsWithIds.put(R.id.overlay_line, 14);
        sViewsWithIds.put(R.id.avatarImage, 15);
        sViewsWithIds.put(R.id.avatarView, 16);
        sViewsWithIds.put(R.id.camera_view, 17);
        sViewsWithIds.put(R.id.tv_name, 18);
        sViewsWithIds.put(R.id.name, 19);
        // This slot is keyed by a literal resource id instead of an R constant; the constructor
        // still reads slot 20 back as a TextView.
        sViewsWithIds.put(2131297946, 20);
        sViewsWithIds.put(R.id.tvShowSex, 21);
        sViewsWithIds.put(R.id.tvShowSexIcon, 22);
        sViewsWithIds.put(R.id.genderView, 23);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    @NonNull
    public final android.widget.RelativeLayout mboundView7;
    @NonNull
    public final android.widget.RelativeLayout mboundView8;
    /**
     * Shared click callbacks. Each holds only this binding and a source id (1, 2 or 3), so none of
     * them has to be rebuilt when the view model is replaced.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    // listeners
    public SelectMaleClickListener mViewModelSelectMaleAndroidViewViewOnClickListener;
    /**
     * These listener objects are created on first need in executeBindings and then reused; a later
     * pass only swaps the view model they hold.
     */
    public SelectFemaleClickListener mViewModelSelectFemaleAndroidViewViewOnClickListener;
    public PickAvatarClickListener mViewModelPickAvatarAndroidViewViewOnClickListener;
    public BackClickListener mViewModelBackAndroidViewViewOnClickListener;
    /**
     * Runs after nameEditText's text changes, once executeBindings has installed it as the text
     * watcher's change hook. It copies the current text into viewModel.username. If the view model
     * or its username field is null, the edit is silently dropped.
     */
    public InverseBindingListener nameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.get()
            //         is viewModel.username.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEditText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel
            com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel viewModel = mViewModel;
            // viewModel.username != null
            boolean viewModelUsernameSetCallbackArg0JavaLangObjectNull = false;
            // viewModel.username
            androidx.databinding.ObservableField<java.lang.String> viewModelUsername = null;



            viewModelUsernameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelUsernameJavaLangObjectNull) {


                viewModelUsername = viewModel.getUsername();

                viewModelUsernameSetCallbackArg0JavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameSetCallbackArg0JavaLangObjectNull) {




                    // Setting the field notifies observers. That reaches
                    // onChangeViewModelUsername, sets bit 0x1 and leads to another executeBindings
                    // pass, which writes the same text back through
                    // TextViewBindingAdapter.setText.
                    viewModelUsername.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Entry point from inflation. mapBindings walks root and fills a 24-slot array, matching the
     * highest slot number 23 used in sViewsWithIds.
     */
    public ActivityEditUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public ActivityEditUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches: only viewModel.username, at
        // local id 0. Each cast picks a view by its array slot and hands it to the base class in
        // that class's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[16]
            , (android.view.View) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            );
        // Tags set on these views for lookup are cleared once they have been found.
        this.submitButton.setTag(null);
        this.avatarView.setTag(null);
        this.femaleView.setTag(null);
        this.maleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.nameEditText.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 3);
        // Replaces the all-ones starting value of mDirtyFlags with just 0x4 and schedules the
        // first pass. Each mask tested in executeBindings (0x7, 0x6 and 0x4) includes 0x4, so
        // every binding still runs on the first pass.
        invalidateAll();
    }


    /**
     * mViewModel is read at click time, so a view model set after the listeners were attached is
     * still reached. With no view model a click does nothing, and an id other than 1 to 3 matches
     * no case.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Id 1 passes option 1 and id 2 passes option 2. What each number means is
                    // decided inside onOptionClicked.
                    viewModel.onOptionClicked(1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onOptionClicked(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 3 comes from submitButton.
                    viewModel.submit();
                }
                break;
            }
        }
    }

    /**
     * Overwrites the flags rather than OR-ing into them. Bit 0x4 alone is enough to drive every
     * block in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings zeroes the flags.
     */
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
     * Only variable id 3, the viewModel variable, is accepted; any other id returns false. A value
     * of the wrong type fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, so the next pass re-reads username and rebuilds the four view-model click
     * listeners. notifyPropertyChanged(3) tells observers of this binding that viewModel changed.
     */
    public void setViewModel(@Nullable com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Local id 0 is the username observable registered by updateRegistration(0, ...) in
     * executeBindings. Returning true lets the base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelUsername(androidx.databinding.ObservableField<java.lang.String> ViewModelUsername, int fieldId) {
        // Only fieldId 0, meaning the whole field changed, marks the binding dirty; any other id
        // returns false and is ignored.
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
     * The dirty bits are copied and zeroed inside the lock. A change that arrives while bindings
     * are running therefore sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsernameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUsername = null;
        com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel viewModel = mViewModel;
        PickAvatarClickListener androidDatabindingInverseYepinBindingPickAvatarAsBindClickListenerUserInfoEditViewModelViewModel = null;
        SelectMaleClickListener androidDatabindingInverseYepinBindingOnMaleClickAsPrepareClickListenerUserInfoEditViewModelViewModel = null;
        SelectFemaleClickListener androidDatabindingInverseYepinBindingOnFemaleClickAsInfoClickListenerUserInfoEditViewModelViewModel = null;
        BackClickListener androidDatabindingInverseYepinBindingBackAsMenuClickListenerUserInfoEditViewModelViewModel = null;

        // Mask 0x7 covers username, viewModel and invalidateAll. For example, after setViewModel
        // the flags are 0x2, and 0x2 & 0x7 = 0x2, so username is read and re-registered.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.username
                    viewModelUsername = viewModel.getUsername();
                }
                // Moves the change listener from any earlier username observable to the current
                // one. It drops the listener when viewModelUsername is null.
                updateRegistration(0, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.username.get()
                    viewModelUsernameGet = viewModelUsername.get();
                }
        }
        // With a null view model the four listener locals stay null, so the block at the 0x6 test
        // below clears those views' click listeners.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {

                // setValue returns the cached listener, or null when given a null view model.
                androidDatabindingInverseYepinBindingOnMaleClickAsPrepareClickListenerUserInfoEditViewModelViewModel = (((mViewModelSelectMaleAndroidViewViewOnClickListener == null) ? (mViewModelSelectMaleAndroidViewViewOnClickListener = new SelectMaleClickListener()) : mViewModelSelectMaleAndroidViewViewOnClickListener).setValue(viewModel));
                androidDatabindingInverseYepinBindingOnFemaleClickAsInfoClickListenerUserInfoEditViewModelViewModel = (((mViewModelSelectFemaleAndroidViewViewOnClickListener == null) ? (mViewModelSelectFemaleAndroidViewViewOnClickListener = new SelectFemaleClickListener()) : mViewModelSelectFemaleAndroidViewViewOnClickListener).setValue(viewModel));
                androidDatabindingInverseYepinBindingPickAvatarAsBindClickListenerUserInfoEditViewModelViewModel = (((mViewModelPickAvatarAndroidViewViewOnClickListener == null) ? (mViewModelPickAvatarAndroidViewViewOnClickListener = new PickAvatarClickListener()) : mViewModelPickAvatarAndroidViewViewOnClickListener).setValue(viewModel));
                androidDatabindingInverseYepinBindingBackAsMenuClickListenerUserInfoEditViewModelViewModel = (((mViewModelBackAndroidViewViewOnClickListener == null) ? (mViewModelBackAndroidViewViewOnClickListener = new BackClickListener()) : mViewModelBackAndroidViewViewOnClickListener).setValue(viewModel));
        }
        // Only invalidateAll sets 0x4. The numbered callbacks and the text watcher do not depend
        // on the view model, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(mCallback6);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditTextandroidTextAttrChanged);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback5);
        }
        // Mask 0x6 covers a new view model or a full rebind. A username change alone (0x1) leaves
        // these listeners in place.
        if ((dirtyFlags & 0x6L) != 0) {

            this.avatarView.setOnClickListener(androidDatabindingInverseYepinBindingPickAvatarAsBindClickListenerUserInfoEditViewModelViewModel);
            this.femaleView.setOnClickListener(androidDatabindingInverseYepinBindingOnFemaleClickAsInfoClickListenerUserInfoEditViewModelViewModel);
            this.maleView.setOnClickListener(androidDatabindingInverseYepinBindingOnMaleClickAsPrepareClickListenerUserInfoEditViewModelViewModel);
            this.name.setOnClickListener(androidDatabindingInverseYepinBindingBackAsMenuClickListenerUserInfoEditViewModelViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null viewModelUsernameGet is passed through when the view model, its field or the
            // field's value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelUsernameGet);
        }
    }
    // Listener Stub Implementations
    public static class PickAvatarClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value;
        /**
         * Keeps the view model and returns null for null. The caller then sets a null click
         * listener and so clears the view's handler.
         */
        public PickAvatarClickListener setValue(com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // When attached by executeBindings, value is non-null, because setValue returned this
            // only for a non-null view model.
            this.value.pickAvatar(arg0); 
        }
    }
    public static class SelectMaleClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value;
        /**
         * Same null rule as PickAvatarClickListener.setValue.
         */
        public SelectMaleClickListener setValue(com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Routes the clicked view to selectMale.
            this.value.selectMale(arg0); 
        }
    }
    public static class SelectFemaleClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value;
        /**
         * Same null rule as PickAvatarClickListener.setValue.
         */
        public SelectFemaleClickListener setValue(com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Routes the clicked view to selectFemale.
            this.value.selectFemale(arg0); 
        }
    }
    public static class BackClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value;
        /**
         * Same null rule as PickAvatarClickListener.setValue; executeBindings attaches the result
         * to the name view.
         */
        public BackClickListener setValue(com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Routes the clicked view to the view model's back method.
            this.value.back(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
