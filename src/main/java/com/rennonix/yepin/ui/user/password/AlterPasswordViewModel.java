/*
 * Holds the change-password form state and submits it. Two flags drive field masking, two
 * observable fields hold the typed passwords, and a presenter created with this object as its
 * callback performs the update. submit validates locally and calls the presenter, and onResult
 * then flips updateSuccess, which the fragment observes.
 */
package com.rennonix.yepin.ui.user.password;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;

import app.base.ApiResponse;
import app.base.callback.Callback2;
import app.common.ToastUtils;
import app.profile.ProfilePresenter;

public class AlterPasswordViewModel extends BaseViewModel<ProfilePresenter> implements Callback2<ApiResponse> {
    public MutableLiveData<Boolean> oldPasswordVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> newPasswordVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();
    public ObservableField<String> newPassword = new ObservableField<>();
    public ObservableField<String> confirmPassword = new ObservableField<>();

    public ProfilePresenter repository = new ProfilePresenter(this);


    public AlterPasswordViewModel(@NonNull Application application) {
        super(application);
        // Both flags start true, so the fields start masked. The toggle methods unbox these values
        // and rely on them never being null.
        oldPasswordVisible.setValue(true);
        newPasswordVisible.setValue(true);
        updateSuccess.setValue(false);
    }

    public void toggleOldPasswordVisibility(View view) {
        Boolean currentState = oldPasswordVisible.getValue();
        oldPasswordVisible.setValue(!currentState);
    }

    public void toggleNewPasswordVisibility(View view) {
        Boolean currentState = newPasswordVisible.getValue();
        newPasswordVisible.setValue(!currentState);
    }

    public ObservableField<String> getNewPassword() {
        return newPassword;
    }

    public ObservableField<String> getConfirmPassword() {
        return confirmPassword;
    }


    public void submit(View view) {
        // Checks run in order and stop at the first failure with a toast: empty new password, then
        // empty confirmation, then mismatch. For example, "abc" and "abd" reach the third check
        // and show the mismatch toast without calling the presenter.
        if (newPassword.get() == null || newPassword.get().isEmpty()) {
            ToastUtils.show(view.getContext(), "请输入新密码");
            return;
        } else {
            if (confirmPassword.get() == null || confirmPassword.get().isEmpty()) {
                ToastUtils.show(view.getContext(), "请输入确认密码");
                return;
            } else if (!newPassword.get().equals(confirmPassword.get())) {
                ToastUtils.show(view.getContext(), "两次密码不一致");
                return;
            } else {
                repository.updateInfo(newPassword.get(), confirmPassword.get());
            }
        }

    }


    @Override
    public void onResult(ApiResponse apiResponse, String s) {
        // Any result delivered through this callback sets success; neither the response nor the
        // string is examined here.
        updateSuccess.setValue(true);
    }
}
