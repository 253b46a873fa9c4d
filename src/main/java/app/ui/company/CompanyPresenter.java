/*
 * Two server calls for the company screen: saving the basic profile and uploading an image. Each
 * builds a JobApiService from the shared Retrofit client and subscribes through RxHelper. Each
 * reports to the one callback with its own tag, "update" or "file", so the view can tell the
 * results apart.
 */
package app.ui.company;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import app.common.MiscUtils;

import java.io.File;

public class CompanyPresenter extends BasePresenter {

    public Callback2<Object> callback;

    public CompanyPresenter(Callback2<Object> callback) {
        this.callback = callback;
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void updateCompany(String username, String intro, int gender, String avatar) {
        // A null intro is sent as an empty string, and on success the callback receives true
        // rather than the response body.
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).updateUserBasicProfile(
                username, intro == null ? "" : intro, gender, avatar
        ), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                callback.onResult(true, "update");
            }
        });
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void uploadFile(String path) {
        File file = new File(path);
        // The file is turned into multipart parts by MiscUtils along with the extra argument
        // "selfer". The path is not checked for existence here.
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).uploadImages(MiscUtils.buildUploadParts(file, "selfer")), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                // The response data is a JSON string parsed with fastjson, and only its "url"
                // field reaches the callback.
                JSONObject jsonObject = JSON.parseObject(response.getData());
                String url = jsonObject.getString("url");
                callback.onResult(url, "file");
            }
        });
    }
}
