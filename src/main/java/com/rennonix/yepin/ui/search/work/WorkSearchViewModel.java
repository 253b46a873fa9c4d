/*
 * Holds the search-box text and the keyword history for WorkSearchActivity. It builds a
 * JobHistoryPresenter with itself as the callback. The presenter's loadHistory, addHistory and
 * clearHistory calls all use one key, and history lists come back through onResult into
 * historyLiveData. onSearch rejects an empty keyword with a toast; otherwise it records the
 * keyword and opens the result screen.
 */
package com.rennonix.yepin.ui.search.work;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.ui.search.work.child.WorkSearchResultActivity;

import app.base.callback.Callback2;
import app.ui.jobhistory.JobHistoryPresenter;
import app.common.ToastUtils;

import java.util.List;

/**
 * 搜索的ViewModel
 */
public class WorkSearchViewModel extends BaseViewModel<JobHistoryPresenter> implements Callback2<List<String>> {

    /**
     * Set to an empty string in the constructor so onSearch can call isEmpty() before anything is
     * typed.
     */
    public ObservableField<String> keyword = new ObservableField<>();
    public MutableLiveData<List<String>> historyLiveData = new MutableLiveData<>();
    public JobHistoryPresenter model;

    public WorkSearchViewModel(@NonNull Application application) {
        super(application);
        keyword.set("");
        model = new JobHistoryPresenter(this);
        // The result arrives later through onResult, not as a return value. Loading, adding and
        // clearing must all use the same "workSearchKey".
        model.loadHistory("workSearchKey");
    }


    /**
     * Expects the view's context to be the Activity itself, or the cast fails.
     */
    public void onBack(View view) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }

    public void clearHistory(View view) {
        // Uses the same key as the load in the constructor and the add in onSearch.
        model.clearHistory("workSearchKey");
    }

    public ObservableField<String> getKeyword() {
        return keyword;
    }


    @Override
    public void onResult(List<String> data, String tag) {
        // LiveData.setValue must be called on the main thread, so onResult has to arrive there.
        historyLiveData.setValue(data);
    }


    public void onSearch(View view) {
        Activity activity = (Activity) view.getContext();
        // Only an empty string is rejected, so whitespace-only text still passes. On rejection
        // nothing is saved or opened.
        if (keyword.get().isEmpty()) {
            ToastUtils.show(view.getContext(), "搜索内容不能为空");
            return;
        }
        // Recorded before the result screen is opened, under the shared history key.
        model.addHistory("workSearchKey", keyword.get());
        Intent intent = new Intent(activity, WorkSearchResultActivity.class);
        intent.putExtra("keyword", keyword.get());
        activity.startActivity(intent);
    }
}
