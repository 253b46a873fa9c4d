package app.main.core.ui.login.password;

import androidx.annotation.Nullable;

import api.JobApiService;
import app.base.ApiResponse;
import app.main.core.base.mvp.BasePresenter;
import app.main.core.base.mvp.ResultCallback;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

/**
 * Presenter for login with a username and password.
 */
public class PasswordLoginPresenter extends BasePresenter {

    public ResultCallback<ApiResponse> callback;

    public PasswordLoginPresenter(ResultCallback<ApiResponse> callback) {
        this.callback = callback;
    }

    public void login(String username, String password) {
        RxHelper.Companion.getIo().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).login(username, password), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                // The whole response goes to the caller tagged "login". The callback is reached
                // only from the success path.
                callback.onResult(response, "login");
            }
        });
    }
}
