/*
 * Backs the search screen. It holds the keyword bound to the input field and loads, adds and
 * clears history under the fixed key "resumeSearchKey" through HistoryPresenter. Every presenter
 * result is forwarded to searchHistory for the activity to show. A search records the keyword
 * before opening the result screen.
 */
package com.rennonix.yepin.ui.search.talent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.ui.search.talent.child.TalentSearchResultActivity;

import app.base.callback.Callback2;
import app.ui.history.HistoryPresenter;
import app.common.ToastUtils;

import java.util.List;

public class TalentSearchViewModel extends BaseViewModel<HistoryPresenter> implements Callback2<List<String>> {
    public ObservableField<String> keyword = new ObservableField<>();
    public MutableLiveData<List<String>> searchHistory = new MutableLiveData<>();
    public HistoryPresenter historyPresenter = new HistoryPresenter(this);
    public TalentSearchViewModel(@NonNull Application application) {
        super(application);
        // Starting from "" rather than null keeps the isEmpty call in startSearch from failing
        // before the user types.
        keyword.set("");
        // 查询搜索历史
        historyPresenter.loadHistory("resumeSearchKey");
    }

    /**
     * The view's context must be an Activity for the cast. An empty keyword only shows a toast and
     * records nothing, while a whitespace-only keyword such as "  " passes the check.
     */
    public void startSearch(View view) {
        Activity activity = (Activity) view.getContext();
        if (keyword.get().isEmpty()) {
            ToastUtils.show(view.getContext(), "搜索内容不能为空");
            return;
        }
        historyPresenter.addHistory("resumeSearchKey",keyword.get());
        activity.startActivity(new Intent(activity, TalentSearchResultActivity.class).putExtra("keyword", keyword.get()));
    }

    public void onBackClick(View view) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }

    public ObservableField<String> getKeyword() {
        return keyword;
    }

    public void clearHistory(View view) {
        historyPresenter.clearHistory("resumeSearchKey");
    }

    /**
     * Every result replaces searchHistory, whatever its method tag.
     */
    @Override
    public void onResult(List<String> t, String method) {
        searchHistory.setValue(t);
    }
}
