/*
 * Two-way binds the password login layout to a PasswordLoginViewModel. Text typed into the two
 * EditTexts is written into the phone and password ObservableFields of the model's loginData, and
 * changes to those fields or to loginData flow back into the EditTexts. Changes are recorded as
 * bits in dirtyFlags and applied by executeBindings, which re-registers the three observables in
 * slots 0 to 2 as needed. The login button reports through a numbered OnClickListener to
 * _internalCallbackOnClick, which calls login.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rennonix.yepin.ui.login.passwordlogin.PasswordLoginData;
import com.rennonix.yepin.ui.login.passwordlogin.PasswordLoginViewModel;

import com.rennonix.yepin.generated.callback.OnClickListener;

public class FragmentPasswordLoginBindingImpl extends FragmentPasswordLoginBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    /**
     * Runs when firstEditText's text changes and copies that text into loginData's phone field. It
     * does nothing while the view model, its loginData or the field is null, so text typed before
     * a model is set stays only in the view.
     */
    public InverseBindingListener firstTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            PasswordLoginData loginData;
            String stringPasswordloginButton = TextViewBindingAdapter.getTextString(FragmentPasswordLoginBindingImpl.this.firstEditText);
            PasswordLoginViewModel viewModel = FragmentPasswordLoginBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);
            if (viewModelJavaLangObjectNull && (!((loginData = viewModel.loginData) == null))) {
                ObservableField<String> stringNotifyFieldChanged = loginData.getPhone();
                if (!(stringNotifyFieldChanged == null)) {
                    stringNotifyFieldChanged.set(stringPasswordloginButton);
                }
            }
        }
    };
    /**
     * Works like firstTextWatcher but copies secondEditText into the password field.
     */
    public InverseBindingListener secondTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            PasswordLoginData loginData;
            String stringPasswordloginButton = TextViewBindingAdapter.getTextString(FragmentPasswordLoginBindingImpl.this.secondEditText);
            PasswordLoginViewModel viewModel = FragmentPasswordLoginBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel != null);
            if (viewModelJavaLangObjectNull && (!((loginData = viewModel.loginData) == null))) {
                ObservableField<String> stringNotifyFieldChanged = loginData.getPassword();
                if (!(stringNotifyFieldChanged == null)) {
                    stringNotifyFieldChanged.set(stringPasswordloginButton);
                }
            }
        }
    };
    /**
     * Bits: 1 is the loginData object, 2 the password field, 4 the phone field, 8 the view model
     * and 16 everything. The field starts at -1 until invalidateAll in the constructor sets it to
     * 16.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Built with callback id 1 and attached to loginButton only on a full rebind.
     */
    @Nullable
    public final View.OnClickListener clickListener;

    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Views in slots 4 and 5 are captured by id; mapBindings is given 6 slots, for indexes 0
        // to 5.
        viewIdIndexes.put(2131297489, 4);
        viewIdIndexes.put(2131297032, 5);
    }

    public FragmentPasswordLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdIndexes));
    }

    public FragmentPasswordLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the observable slots 0, 1 and 2 used by updateRegistration. The
        // view in slot 2 becomes firstEditText and the one in slot 1 becomes secondEditText.
        super(bindingComponent, root, 3, (Button) bindings[3], (EditText) bindings[2], (EditText) bindings[1], (LinearLayout) bindings[5], (RelativeLayout) bindings[4]);
        this.loginButton.setTag(null);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int viewId, View lastView) {
        PasswordLoginViewModel viewModel = this.viewModel;
        // 回调方法之前首先判空操作
        boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull) {
            viewModel.login();
        }
    }

    /**
     * Slot 0 holds loginData. Only fieldId 0 sets bit 1 and returns true, which makes the base
     * class request a rebind; other property ids are ignored.
     */
    public final boolean onDataChanged(PasswordLoginData javaLangObjectData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is registered with the password field, so a change there sets bit 2 and refreshes
     * secondEditText.
     */
    public final boolean onFirstFieldChanged(ObservableField<String> javaLangObjectNotifyFieldChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is registered with the phone field; bit 4 refreshes only firstEditText.
     */
    public final boolean onSecondFieldChanged(ObservableField<String> javaLangObjectNotifyFieldChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces all pending bits with 16, which every mask in executeBindings includes.
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean valueSet = true;
        // Only variable id 3 is accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((PasswordLoginViewModel) variable);
        } else {
            valueSet = false;
        }
        return valueSet;
    }

    public void setViewModel(@Nullable PasswordLoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 makes the next pass read loginData again and re-register it and both fields,
            // so swapping models moves all observers to the new data.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; object is the observable that updateRegistration placed
        // in that slot.
        switch (localFieldId) {
            case 0:
                return onDataChanged((PasswordLoginData) object, fieldId);
            case 1:
                return onFirstFieldChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onSecondFieldChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        String stringNotifyFieldChanged;
        long dirtyFlags;
        // Snapshot and clear happen under one lock, so a bit set by a watcher or setter during
        // this pass survives to the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String stringNotifyFieldChanged2 = null;
        PasswordLoginData loginData = null;
        String stringNotifyFieldChanged3 = null;
        PasswordLoginViewModel viewModel = this.viewModel;
        // 双向绑定更新UI
        long flags = dirtyFlags & 31L;
        // Example: setViewModel sets bit 8. Then 8 & 31, 8 & 27 and 8 & 29 are all non-zero, so
        // loginData and both fields are re-read and re-registered and both EditTexts get their
        // text. Since 8 & 16 is 0, the listeners stay as they are.
        if (flags != 0L) {
            if (viewModel != null) {
                loginData = viewModel.loginData;
            }
            // Registering null in slot 0 drops any earlier listener, so an old loginData stops
            // triggering rebinds.
            updateRegistration(0, loginData);
            // 27 is 16 + 8 + 2 + 1: a full rebind, a new view model, a new loginData or a password
            // change.
            if ((dirtyFlags & 27L) != 0L) {
                ObservableField<String> secondInput = loginData != null ? loginData.getPassword() : null;
                updateRegistration(1, secondInput);
                if (secondInput != null) {
                    stringNotifyFieldChanged3 = secondInput.get();
                }
                stringNotifyFieldChanged = stringNotifyFieldChanged3;
            } else {
                stringNotifyFieldChanged = null;
            }
            // 29 is 16 + 8 + 4 + 1, the same with the phone bit in place of the password bit.
            // Example: a phone change alone sets bit 4, which passes 29 but not 27, so only
            // firstEditText is updated.
            if ((dirtyFlags & 29L) != 0L) {
                ObservableField<String> firstInput = loginData != null ? loginData.getPhone() : null;
                updateRegistration(2, firstInput);
                if (firstInput != null) {
                    stringNotifyFieldChanged2 = firstInput.get();
                }
            }
        } else {
            stringNotifyFieldChanged = null;
        }
        // The watchers and the click listener are attached once and read the current view model
        // when they fire, so later rebinds need not touch them.
        if ((dirtyFlags & 16L) != 0L) {
            this.loginButton.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.firstEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.firstTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.secondTextWatcher);
        }
        // TextViewBindingAdapter.setText skips the update when the text is unchanged, so the
        // watcher writing the same string back does not start a loop.
        if ((29L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.firstEditText, stringNotifyFieldChanged2);
        }
        if ((dirtyFlags & 27L) != 0L) {
            TextViewBindingAdapter.setText(this.secondEditText, stringNotifyFieldChanged);
        }
    }
}
