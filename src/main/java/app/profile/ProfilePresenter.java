/*
 * Submits a password change and hands the whole ApiResponse back to the view under the tag
 * "update", so the view, not this presenter, reads any status or message in it.
 */
package app.profile;

import androidx.annotation.Nullable;

import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import api.JobApiService;

public class ProfilePresenter extends BasePresenter {

    private Callback2<ApiResponse> view;

    public ProfilePresenter(Callback2<ApiResponse> view) {

        this.view = view;
    }

    /**
     * oldPwd and newPwd are passed to changePassword unchanged, with no comparison or length check
     * here.
     */
    public void updateInfo(String oldPwd, String newPwd) {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).changePassword("", oldPwd, newPwd), new ApiObserver<ApiResponse>() {

            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                view.onResult(apiResponse, "update");
            }
        });
    }
}
