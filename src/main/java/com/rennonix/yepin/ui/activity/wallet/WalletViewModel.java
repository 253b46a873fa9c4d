/*
 * Loads the wallet figures and handles the wallet screen's clicks. The constructor creates a
 * TaskLoader with this object as its callback and starts both loads at once, so no further call is
 * needed to fetch data. Each result comes back through onResult, where its tag picks the LiveData
 * to update. The click handlers take the clicked View, as data-binding onClick methods do, and
 * reach the Activity through its context.
 */
package com.rennonix.yepin.ui.activity.wallet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.user.task.UserTaskActivity;
import com.rennonix.yepin.ui.activity.user.task.withdrawal.UserTaskWithdrawalActivity;

import app.base.callback.Callback2;
import app.presenter.task.TaskLoader;

/**
 * Receives presenter results through onResult and turns them into display strings for the
 * activity.
 */
public class WalletViewModel extends BaseViewModel<TaskLoader> implements Callback2<Object> {
    public MutableLiveData<String> taskLiveData=new MutableLiveData<>();
    public MutableLiveData<String> balanceLiveData=new MutableLiveData<>();
    public TaskLoader presenter;
    public WalletViewModel(@NonNull Application application) {
        super(application);
        presenter = new TaskLoader(this);
        // The two loads start with no ordering between them. Each answer is routed by its own tag,
        // so they may finish in either order.
        presenter.loadTask();
        presenter.loadExtra();
    }


    @Override
    public void onResult(Object data, String tag) {
        // Tags other than extra and task are ignored. setValue must run on the main thread, so
        // onResult is expected to be called there.
        if(tag.equals("extra")){
            JSONObject obj = (JSONObject) data;
            // The extra payload must be a fastjson JSONObject. getString gives null when balance
            // is absent, which the activity shows as ￥0.00.
            balanceLiveData.setValue(obj.getString("balance"));
        }else if(tag.equals("task")){
            taskLiveData.setValue(data.toString());
        }


    }


    public void back(View view) {
        ((Activity) view.getContext()).finish();
    }

    public void openReferenceInfo(View view) {
        // The cast needs the view's context to be an Activity. The same holds for every handler
        // below.
        Activity activity = (Activity) view.getContext();
        // The address is stored under the key that WebViewActivity publishes, so sender and
        // receiver use one key name.
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra(WebViewActivity.Companion.getUrlKey(), "http://www.jobs.example/phone/index/reference_info"));
    }

    public void openReferenceInfoTwo(View view) {
        Activity activity = (Activity) view.getContext();
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra(WebViewActivity.Companion.getUrlKey(), "http://www.jobs.example/phone/index/reference_info1"));
    }

    public void openWithdrawal(View view) {

        Activity activity = (Activity) view.getContext();
        activity.startActivity(new Intent(activity, UserTaskWithdrawalActivity.class));
    }

    public void openUserTask(View view) {

        Activity activity = (Activity) view.getContext();
        activity.startActivity(new Intent(activity, UserTaskActivity.class));

    }
}
