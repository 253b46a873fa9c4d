/*
 * Validates the phone and code input, asks SmsLoginPresenter to send a code or log in, and
 * receives the presenter's replies in onResult. On a "login" reply it parses the JSON payload with
 * fastjson. It then stores the session fields in DataInfoKt and the token and user id in
 * PreferenceStore, and broadcasts the change on RxBus and EventBus. Only after that does it post
 * to loginResult, which the fragment observes. sendVerificationCode and login read the same
 * loginData fields bound to the layout.
 */
package com.rennonix.yepin.ui.login.verificationcode;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.IdentityChangeEvent;
import com.rennonix.yepin.domain.Userinfobean;

import app.base.ApiResponse;
import app.base.callback.Callback2;
import app.ui.countdown.SmsCountDownTimer;
import app.ui.sms.SmsLoginPresenter;
import app.common.CommonUtils;
import app.common.PreferenceStore;
import app.common.RxBus;
import app.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = Build.VERSION_CODES.N)
public class VerificationCodeViewModel extends BaseViewModel<SmsLoginPresenter> implements Callback2<ApiResponse> {

    /**
     * Receives true when the response type is "login" and false for any other type. It is set only
     * after all session data has been stored.
     */
    public MutableLiveData<Boolean> loginResult = new MutableLiveData<>();
    /**
     * The presenter is built with this view model as its Callback2, so its replies come back
     * through onResult with a tag naming the request.
     */
    public SmsLoginPresenter loginPresenter = new SmsLoginPresenter(this);
    public LoginData loginData = new LoginData();

    public VerificationCodeViewModel(@NonNull Application application, Context mContext) {
        super(application);

    }

    /**
     * The checks run in order: empty phone, then phone format, then empty code. The first failure
     * shows a toast and returns, so one message appears per tap. For example, phone "" with code
     * "1234" shows only the empty-phone toast.
     */
    public void login(){
        if (loginData.getPhone().get().isEmpty()) {
            ToastUtils.show(getApplication().getBaseContext(), "手机号不为空");
            return;
        } else if (!CommonUtils.Companion.isPhoneNumber(loginData.getPhone().get())) {
            ToastUtils.show(getApplication().getBaseContext(), "请输入正确手机号");
            return;
        } else if (loginData.getCode().get().isEmpty()) {
            ToastUtils.show(getApplication().getBaseContext(), "验证码不为空");
            return;
        }
        loginPresenter.loginWithCode(loginData.getPhone().get(),loginData.getCode().get());

    }

    @Override
    public void onResult(ApiResponse data, String tag) {
        // Only the "login" tag is handled; a reply with any other tag falls into the empty default
        // and changes nothing.
        switch (tag) {
            case "login":
                //登录成功 fastjson 解析字符串
                JSONObject jsonObject = JSON.parseObject(data.getData()).getJSONObject("userinfo");
                String type = JSON.parseObject(data.getData()).getString("type");
                Userinfobean userinfobean = JSON.parseObject(jsonObject.toJSONString(), Userinfobean.class);
                // When no user record results, nothing is stored or posted, and the fragment keeps
                // the screen open.
                if (userinfobean != null) {
                    ///赋值常量值
                    DataInfoKt.setTOKEN(userinfobean.getToken());
                    // Only the token and user id are written to PreferenceStore; the other fields
                    // live only in the DataInfoKt globals.
                    PreferenceStore.Factory.initialize().putPref("token", userinfobean.getToken());
                    PreferenceStore.Factory.initialize().putPref("user_id", userinfobean.getUserId());
                    DataInfoKt.setIM_USER_SIGN(userinfobean.getUserSign());
                    DataInfoKt.setTOKEN(userinfobean.getToken());
                    DataInfoKt.setEXPIRETIME(userinfobean.getExpiretime());
                    DataInfoKt.setUID(userinfobean.getUserId());
                    DataInfoKt.setNICKNAME(userinfobean.getNickname().isEmpty() ? "" : userinfobean.getNickname());
                    DataInfoKt.setUSERNAME(userinfobean.getUsername());
                    DataInfoKt.setAVATAR(userinfobean.getAvatar());
                    DataInfoKt.setGROUPID(userinfobean.getGroupId());
                    // Both broadcasts are posted before loginResult is set, so they have already
                    // gone out by the time the fragment finishes the activity.
                    RxBus.Companion.getInstance().post("login_ed", "");
                    //发送身份改变的信息
                    EventBus.getDefault().post(new IdentityChangeEvent());
                    // Any type string other than "login" posts false, which the fragment handles
                    // by opening EditUserActivity before finishing.
                    loginResult.setValue(type.equals("login"));
                }
                break;
            default:

                break;
        }

    }
    /**
     * 点击发送验证码
     */
    public void sendVerificationCode(View view) {
        // Uses the same two phone checks as login but skips the code check. The countdown starts
        // right after sendCode is called, whatever the request's outcome. The view passed in must
        // be a TextView for the cast. With 60000 ms in total and 1000 ms ticks, the timer ticks 60
        // times.
        if (loginData.getPhone().get().isEmpty()) {
            ToastUtils.show(getApplication().getBaseContext(), "手机号不为空");
            return;
        } else if (!CommonUtils.Companion.isPhoneNumber(loginData.getPhone().get())) {
            ToastUtils.show(getApplication().getBaseContext(), "请输入正确手机号");
            return;
        } else {
            loginPresenter.sendCode(loginData.getPhone().get());
            //发送按钮开始 60 秒倒计时
            new SmsCountDownTimer((TextView) view,60000, 1000).start();
        }
    }
}
