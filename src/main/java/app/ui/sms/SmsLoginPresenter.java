/*
 * Handles the two steps of a code-based mobile login. sendCode asks the server to send a code with
 * the purpose "mobilelogin", then loginWithCode submits the mobile number and that code. Only the
 * login step reports back, passing the raw response tagged "login".
 */
package app.ui.sms;

import androidx.annotation.Nullable;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

public class SmsLoginPresenter extends BasePresenter {

    public Callback2<ApiResponse> callback;

    public SmsLoginPresenter(Callback2<ApiResponse> callback) {
        this.callback = callback;
    }

    public void sendCode(String mobile) {
        // Nothing is reported on success, so the view gets no confirmation from this presenter
        // that the code was sent.
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).sendSms(mobile, "mobilelogin"), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {}
        });
    }

    public void loginWithCode(String mobile, String code) {
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).loginByCaptcha(mobile, code), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                callback.onResult(response, "login");
            }
        });
    }
}
