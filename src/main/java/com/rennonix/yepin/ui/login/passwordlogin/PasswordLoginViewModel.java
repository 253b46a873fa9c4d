/*
 * Validates the phone and password held in PasswordLoginData, sends them through
 * PasswordLoginPresenter, and handles the reply in onResult, which the presenter calls because it
 * was built with this as its callback. The reply's "userinfo" object is mapped to Userinfobean.
 * Its token, user id, signature, expiry, names, avatar and group are copied into the DataInfoKt
 * globals, and the token and user id also go into preferences. Login events are then posted, and
 * loginResult finally tells the fragment whether this was a returning login.
 */
package com.rennonix.yepin.ui.login.passwordlogin;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.IdentityChangeEvent;
import com.rennonix.yepin.domain.Userinfobean;

import app.base.ApiResponse;
import app.base.callback.Callback2;
import app.common.CommonUtils;
import app.common.PreferenceStore;
import app.common.RxBus;
import app.common.ToastUtils;
import app.main.core.ui.login.password.PasswordLoginPresenter;

public class PasswordLoginViewModel extends BaseViewModel<PasswordLoginPresenter> implements Callback2<ApiResponse> {

    public MutableLiveData<Boolean> loginResult;
    public PasswordLoginPresenter presenter = new PasswordLoginPresenter(this);
    public PasswordLoginData loginData;

    public PasswordLoginViewModel(@NonNull Application application,Context context) {
        super(application);
        loginResult = new MutableLiveData<>();
        loginData = new PasswordLoginData();
    }

    /**
     * Checks run in order: empty phone, bad phone format, empty password; the first failure shows
     * its toast and returns, so no request is sent.
     */
    public void login() {
        if (loginData.getPhone().get().isEmpty()) {
            ToastUtils.showToast(this.getApplication().getBaseContext(), "手机号不能为空");
            return;
        }
        if (!CommonUtils.Companion.isMobileNumber(loginData.getPhone().get())) {
            ToastUtils.showToast(this.getApplication().getBaseContext(), "请输入正确手机号");
            return;
        }
        if (loginData.getPassword().get().isEmpty()) {
            ToastUtils.showToast(this.getApplication().getBaseContext(), "密码不能为空");
            return;
        }
        presenter.login(loginData.getPhone().get(), loginData.getPassword().get());
    }

    @Override
    public void onResult(ApiResponse response, String tag) {
        // The data string is parsed, and its "userinfo" object is re-serialised and mapped to
        // Userinfobean; the same data is parsed again below for "type".
        Userinfobean userInfo = JSON.parseObject(JSON.parseObject(response.getData()).getJSONObject("userinfo").toJSONString(), Userinfobean.class);
        // When the mapping yields null nothing is stored and loginResult is never set, so the
        // login screen stays open.
        if (userInfo != null) {
            DataInfoKt.setTOKEN(userInfo.getToken());
            PreferenceStore.Factory.initialize().putPref("token", userInfo.getToken());
            PreferenceStore.Factory.initialize().putPref("user_id", userInfo.getUserId());
            DataInfoKt.setIM_USER_SIGN(userInfo.getUserSign());
            DataInfoKt.setTOKEN(userInfo.getToken());
            DataInfoKt.setEXPIRETIME(userInfo.getExpiretime());
            DataInfoKt.setUID(userInfo.getUserId());
            if (!userInfo.getNickname().isEmpty()) {
                DataInfoKt.setNICKNAME(userInfo.getNickname());
            } else {
                DataInfoKt.setNICKNAME("");
            }
            DataInfoKt.setUSERNAME(userInfo.getUsername());
            DataInfoKt.setAVATAR(userInfo.getAvatar());
            DataInfoKt.setGROUPID(userInfo.getGroupId());
            // Both events are posted after the values above are stored and before loginResult
            // makes the fragment finish the screen.
            RxBus.Companion.getInstance().post("login_ed", "");
            org.greenrobot.eventbus.EventBus.getDefault().post(new IdentityChangeEvent());
            // False (the reply's "type" is not "login") is the first login, which goes on to the profile form.
            loginResult.setValue("login".equals(JSON.parseObject(response.getData()).getString("type")));
        }
    }
}
