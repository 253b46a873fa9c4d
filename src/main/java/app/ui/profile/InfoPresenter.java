/*
 * Loads and updates the current user's profile through the shared Retrofit client. Both calls
 * subscribe through RxHelper and report to one JSONObject callback, tagged "info" or "update", so
 * the view tells them apart by tag.
 */
package app.ui.profile;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

public class InfoPresenter extends BasePresenter {

    public Callback2<JSONObject> callback;

    public InfoPresenter(Callback2<JSONObject> callback) {
        this.callback = callback;
    }

    public void loadInfo() {
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getInterMyInfo(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                // The response data arrives as a JSON string and is parsed with fastjson before
                // being passed on whole.
                JSONObject jsonObject = JSON.parseObject(response.getData());
                callback.onResult(jsonObject, "info");
            }
        });
    }

    public void updateInfo(String username, String intro, int gender, String avatar) {
        // A null intro is sent as an empty string. On success the callback gets null, so the view
        // must rely on the tag alone.
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).updateUserBasicProfile(
                username, intro == null ? "" : intro, gender, avatar
        ), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                callback.onResult(null, "update");
            }
        });
    }
}
