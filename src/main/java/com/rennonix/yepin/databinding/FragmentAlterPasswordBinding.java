/*
 * Holds final references to all five views the constructor receives and the bindable mViewModel,
 * which the abstract setViewModel fills. FragmentAlterPasswordBindingImpl wires the two edit
 * fields two-way and sets click handlers on the other three views.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.user.password.AlterPasswordViewModel;

/**
 * Base binding for the change-password page: the two password fields (the new password and its
 * confirmation), the show/hide toggle beside each, and the submit button.
 */
public abstract class FragmentAlterPasswordBinding extends ViewDataBinding {
    @NonNull
    public final EditText newPasswordEdit;
    @NonNull
    public final TextView newPasswordToggle;
    @NonNull
    public final EditText oldPasswordEdit;
    @NonNull
    public final TextView oldPasswordToggle;
    @NonNull
    public final Button submitButton;

    @Bindable
    public AlterPasswordViewModel mViewModel;

    /**
     * newPasswordEdit and its toggle come before oldPasswordEdit and its toggle. The Impl passes
     * bindings[3], [4], [1], [2] and [5] into these slots, so oldPasswordEdit is the layout's
     * first field.
     */
    public FragmentAlterPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText newPasswordEdit, TextView newPasswordToggle, EditText oldPasswordEdit,
            TextView oldPasswordToggle, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newPasswordEdit = newPasswordEdit;
        this.newPasswordToggle = newPasswordToggle;
        this.oldPasswordEdit = oldPasswordEdit;
        this.oldPasswordToggle = oldPasswordToggle;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(@Nullable AlterPasswordViewModel viewModel);
}
