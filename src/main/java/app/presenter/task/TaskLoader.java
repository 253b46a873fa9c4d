/*
 * Fetches two pieces of data for the current account and forwards them to one Callback2: the task
 * wallet balance as the raw data string tagged task, and the company profile parsed into a
 * JSONObject tagged extra.
 */
package app.presenter.task;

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

public class TaskLoader extends BasePresenter {
    public Callback2<Object> callback;

    public TaskLoader(Callback2<Object> callback) {
        this.callback=callback;
    }

    public void loadTask(){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getTaskwalletBalance(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                // Passed on unparsed, so the receiver must parse the string itself.
                callback.onResult(response.getData(),"task");
            }
        });
    }

    public void loadExtra(){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getCompanyProfile(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                // Parsed here, unlike in loadTask, so the extra receiver can read fields by key.
                JSONObject jsonObject = JSON.parseObject(response.getData());
                callback.onResult(jsonObject,"extra");
            }
        });
    }
}
