/*
 * Runs a paged job search and remembers the search term. Each call first appends the term to the
 * comma-joined "workSearchKey" preference. It then requests the page from the server and hands the
 * view either the job list tagged "list" or a fresh empty list tagged "empty". The stored value
 * uses the same comma-joined format the history presenters read.
 */
package app.ui.job;

import androidx.annotation.Nullable;

import com.rennonix.yepin.bean.JobBean;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import app.common.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobSearchPresenter extends BasePresenter {

    public Callback2<List<JobBean>> callback;

    public JobSearchPresenter(Callback2<List<JobBean>> callback) {
        this.callback = callback;
    }

    public void searchJobs(String key, int page) {

        // The term is saved before the request, so it is recorded even if the search fails;
        // saveSearchKey ignores null or empty terms.
        saveSearchKey("workSearchKey", key);
        Map<String, Object> param = new HashMap<>();
        param.put("key", key);
        param.put("page", page);
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getJobsIndex(param), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                List<JobBean> jobs = response.getDataList(JobBean.class);
                // A null list and an empty one are both reported as an empty list, so the view
                // never receives null.
                if (jobs == null || jobs.size() < 1)
                    callback.onResult(new ArrayList<>(), "empty");
                else {
                    callback.onResult(jobs, "list");
                }
            }
        });
    }

    /**
     * Appends obj to the comma-joined value under key unless it is already one of the entries. For
     * example, "java" stored plus "go" gives "java,go".
     */
    public void saveSearchKey(String key, String obj) {
        if (obj != null && !obj.isEmpty()) {
            String keyString = String.valueOf(PreferenceStore.Factory.initialize().getPref(key, ""));
            String temp = keyString;
            List<String> keyList = new ArrayList<>();
            if (keyString.isEmpty()) {
                keyList.add(obj);
                keyString = obj;
            } else {
                if (temp.split(",").length == 1) {
                    keyList.add(temp.split(",")[0]);
                } else {
                    keyList = new ArrayList<>(Arrays.asList(temp.split(",").clone()));
                }
                if (!keyList.contains(obj)) {
                    keyString += "," + obj;
                }
            }
            PreferenceStore.Factory.initialize().putPref(key, keyString);
        }
    }
}
