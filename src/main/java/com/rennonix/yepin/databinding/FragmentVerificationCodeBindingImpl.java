/*
 * Keeps the login form's phone and code inputs in two-way sync with viewModel.loginData and wires
 * its two clickable views. Three observer slots (loginData, its phone field and its code field),
 * plus a view-model bit and a full-rebind bit, share one dirty-flag word. setViewModel,
 * onFieldChange and invalidateAll set bits in that word. executeBindings consumes the bits to
 * re-register observers, push text into the EditTexts and refresh listeners. The two
 * InverseBindingListeners carry edits back into loginData. sendCodeButton reaches viewModel.login
 * through numbered callback 1, and agreementText reaches sendVerificationCode through a cached
 * stub.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.yepin.BR;
import com.rennonix.yepin.R;
import com.rennonix.yepin.generated.callback.OnClickListener;

public class FragmentVerificationCodeBindingImpl extends FragmentVerificationCodeBinding implements OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 5 to 7 hold unbound views. Slot 0 is the root, slot 1 codeEdit, slot 2 phoneEdit,
        // slot 3 agreementText and slot 4 sendCodeButton.
        sViewsWithIds.put(R.id.loginCardView, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.divider_line, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener submitClickListener;
    /**
     * Created on the first rebind that has a non-null model, then reused and re-pointed.
     */
    public VerificationClickListener clickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener phoneTextWatcher = new androidx.databinding.InverseBindingListener() {
        // Runs when phoneEdit's text changes, through the watcher installed by executeBindings. It
        // walks from viewModel to loginData to phone and stops silently at the first null, so an
        // edit made with no model bound is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.loginData.phone
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            // localize variables for thread safety
            // viewModel
            com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel viewModel = mViewModel;
            // viewModel.loginData != null
            boolean viewModelLoginDataJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.loginData
            com.rennonix.yepin.ui.login.verificationcode.LoginData viewModelLoginData = null;
            // viewModel.loginData.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelLoginDataPhone = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLoginData = viewModel.loginData;
                viewModelLoginDataJavaLangObjectNull = (viewModelLoginData) != (null);
                if (viewModelLoginDataJavaLangObjectNull) {




                    // Setting the field notifies the observer in slot 1. That raises flag 0x2 and
                    // schedules a rebind of phoneEdit.
                    viewModelLoginDataPhone = viewModelLoginData.getPhone();
                    if (viewModelLoginDataPhone != null) {
                        // read viewModel.loginData.phone.set(text)
                        viewModelLoginDataPhone.set(((java.lang.String) (text)));
                    }
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener codeTextWatcher = new androidx.databinding.InverseBindingListener() {
        // Mirrors the phone watcher for codeEdit, writing into loginData.code, which is watched in
        // slot 2 under flag 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.loginData.code
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEdit);
            // localize variables for thread safety
            // viewModel
            com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel viewModel = mViewModel;
            // viewModel.loginData != null
            boolean viewModelLoginDataJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.loginData.code
            androidx.databinding.ObservableField<java.lang.String> viewModelLoginDataCode = null;
            // viewModel.loginData
            com.rennonix.yepin.ui.login.verificationcode.LoginData viewModelLoginData = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLoginData = viewModel.loginData;
                viewModelLoginDataJavaLangObjectNull = (viewModelLoginData) != (null);
                if (viewModelLoginDataJavaLangObjectNull) {




                    viewModelLoginDataCode = viewModelLoginData.getCode();
                    if (viewModelLoginDataCode != null) {
                        // read viewModel.loginData.code.set(text)
                        viewModelLoginDataCode.set(((java.lang.String) (text)));
                    }
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills an 8-entry array, covering slots 0 to 7.
     */
    public FragmentVerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves observer slots 0 to 2, which updateRegistration fills
        // and onFieldChange dispatches on.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.sendCodeButton.setTag(null);
        this.phoneEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreementText.setTag(null);
        setRootTag(root);
        // listeners
        this.submitClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, which every mask in executeBindings includes (0x1f, 0x1b, 0x1d,
                // 0x18 and 0x10). One invalidation therefore refreshes everything, and overwriting
                // the other bits loses nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until a rebind clears the flags, and again after any
        // observed change.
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
        // Only id 3 is accepted, and the value is cast to VerificationCodeViewModel. Other ids
        // return false.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x8 is covered by the masks 0x1b, 0x1d and 0x18, so a new model re-reads loginData,
     * both of its fields and the click stub.
     */
    public void setViewModel(@Nullable com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by observer slot: 0 is loginData, 1 is phone, 2 is code. A returned true tells
        // the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onLoginDataChanged((com.rennonix.yepin.ui.login.verificationcode.LoginData) object, fieldId);
            case 1 :
                return onFirstFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onSecondFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onLoginDataChanged(com.rennonix.yepin.ui.login.verificationcode.LoginData ViewModelLoginData, int fieldId) {
        // Only a whole-object change (BR._all) marks loginData dirty. Any other field id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFirstFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelLoginDataPhone, int fieldId) {
        // ObservableField.set reports BR._all, so every phone edit passes this check and sets 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondFieldChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelLoginDataCode, int fieldId) {
        // Code edits take the same path and set 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the same lock that the flag setters use, so a change
        // arriving mid-rebind is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLoginDataPhoneGet = null;
        java.lang.String viewModelLoginDataCodeGet = null;
        VerificationClickListener viewModelSendVerificationCodeOnClickListener = null;
        com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel viewModel = mViewModel;
        com.rennonix.yepin.ui.login.verificationcode.LoginData viewModelLoginData = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLoginDataPhone = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLoginDataCode = null;

        // True for any of the five bits, so every rebind first re-reads loginData.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (viewModel != null) {
                    // read viewModel.loginData
                    viewModelLoginData = viewModel.loginData;
            }
            // Runs even when the model is null. Passing null drops the previous loginData
            // observer, so a discarded object stops triggering rebinds.
            updateRegistration(0, viewModelLoginData);
            // Example: a phone edit sets only 0x2. 0x2 & 0x1b is nonzero but 0x2 & 0x1d is zero,
            // so phoneEdit is refreshed and codeEdit is left alone.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModelLoginData != null) {
                        // read viewModel.loginData.phone
                        viewModelLoginDataPhone = viewModelLoginData.getPhone();
                    }
                    // Re-registers slot 1 on the current phone field, replacing any field observed
                    // before.
                    updateRegistration(1, viewModelLoginDataPhone);


                    if (viewModelLoginDataPhone != null) {
                        // read viewModel.loginData.phone.get()
                        viewModelLoginDataPhoneGet = viewModelLoginDataPhone.get();
                    }
            }
            // Covers loginData, the code field, the model and full rebinds, but not phone edits.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (viewModelLoginData != null) {
                        // read viewModel.loginData.code
                        viewModelLoginDataCode = viewModelLoginData.getCode();
                    }
                    updateRegistration(2, viewModelLoginDataCode);


                    if (viewModelLoginDataCode != null) {
                        // read viewModel.loginData.code.get()
                        viewModelLoginDataCodeGet = viewModelLoginDataCode.get();
                    }
            }
            // The stub depends only on the model, so it is rebuilt only for flag 0x8 or a full
            // rebind.
            if ((dirtyFlags & 0x18L) != 0) {

                    // read viewModel != null
                if (viewModel != null) {
                    // read (viewModel)::sendVerificationCode
                    if (clickListener == null) {
                        clickListener = new VerificationClickListener();
                    }
                    viewModelSendVerificationCodeOnClickListener = clickListener.setValue(viewModel);
                }
            }
        }
        // Runs only on a full invalidation. The callback and watchers read mViewModel when an
        // event fires, so a model swap alone does not need to reinstall them.
        if ((dirtyFlags & 0x10L) != 0) {

            this.sendCodeButton.setOnClickListener(submitClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeTextWatcher);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Receives null when the model, loginData or phone is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, viewModelLoginDataPhoneGet);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Same pattern for the code text, which is null if any link in the chain is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeEdit, viewModelLoginDataCodeGet);
        }
        // With a null model the stub local stays null, so agreementText loses its click handler.
        if ((dirtyFlags & 0x18L) != 0) {

            // agreementText triggers sendVerificationCode, while sendCodeButton triggers login
            // through _internalCallbackOnClick.
            this.agreementText.setOnClickListener(viewModelSendVerificationCodeOnClickListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel viewModel = mViewModel;



        // Reads mViewModel at click time, so the button follows model swaps without being rebound.
        // sourceId is not checked, because only callback 1 is created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel::login
            viewModel.login();
        }
    }
    public static class VerificationClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel value;
        /**
         * A null model gives a null listener, which leaves agreementText with no handler.
         */
        public VerificationClickListener setValue(com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the tapped view on to sendVerificationCode; value is non-null whenever this
            // stub is attached.
            this.value.sendVerificationCode(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loginData
        flag 1 (0x2L): viewModel.loginData.phone
        flag 2 (0x4L): viewModel.loginData.code
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
