/*
 * Sends a username and password login request through the shared Retrofit client and hands the raw
 * server response to the view callback tagged "login". Nothing is parsed or stored here.
 */
package app.main.core.ui.login.password;

import androidx.annotation.Nullable;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

public class PasswordLoginPresenter extends BasePresenter {

    public Callback2<ApiResponse> callback;

    public PasswordLoginPresenter(Callback2<ApiResponse> callback) {
        this.callback = callback;
    }

    /**
     * The request runs asynchronously through RxHelper, so the callback fires later and only from
     * onSuccess.
     */
    public void login(String username, String password) {
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).login(username, password), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                callback.onResult(response, "login");
            }
        });
    }
}
