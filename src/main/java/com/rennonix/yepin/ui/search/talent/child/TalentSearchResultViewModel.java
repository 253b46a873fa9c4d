/*
 * Runs the resume search for the result screen through ResumeSearchPresenter and tracks the
 * current page in pageIndex. Each presenter result arrives in onResult and becomes a
 * SearchResultState, flagged by the page number and the "empty" method tag, which is posted to
 * resultState for the activity. New searches and pull-to-refresh reset pageIndex to 1 and post a
 * blank state, while load-more increments it.
 */
package com.rennonix.yepin.ui.search.talent.child;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.bean.FinishEvent;
import com.rennonix.yepin.bean.ResumeBean;

import app.base.callback.Callback2;
import app.ui.resume.ResumeSearchPresenter;
import app.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TalentSearchResultViewModel extends BaseViewModel<ResumeSearchPresenter> implements Callback2<List<ResumeBean>> {
    /**
     * Pages count from 1. onResult tests pageIndex == 1 to choose between first-page and
     * later-page handling, so the value must match the page of the request whose result arrives.
     */
    public int pageIndex = 1;
    public ObservableField<String> keyword = new ObservableField<>();
    public MutableLiveData<String> keywordEvent = new MutableLiveData<>();
    public MutableLiveData<SearchResultState> resultState = new MutableLiveData<>();
    public ResumeSearchPresenter resumePresenter;

    public TalentSearchResultViewModel(@NonNull Application application, String savedKeyword) {
        super(application);
        resumePresenter = new ResumeSearchPresenter(this);
        // The first request uses the constructor argument because the keyword field is only filled
        // later, in the activity's onInitialized.
        resumePresenter.searchResumes(savedKeyword, pageIndex);
    }

    public void search(View view) {
        if (keyword.get().isEmpty()) {
            ToastUtils.show(view.getContext(), "搜索内容不能为空");
        } else {
            // keywordEvent lets the activity update savedKeyword. The assignment inside the call
            // resets paging to page 1 before the request is made.
            keywordEvent.setValue(keyword.get());
            resumePresenter.searchResumes(keyword.get(), pageIndex = 1);
            resultState.setValue(new SearchResultState());
        }
    }

    public void onBackClick(View v) {
        Activity activity = (Activity) v.getContext();
        activity.finish();
    }

    public void onCloseClick(View v) {
        Activity activity = (Activity) v.getContext();
        EventBus.getDefault().post(new FinishEvent());
        activity.finish();
    }

    public ObservableField<String> getKeyword() {
        return keyword;
    }

    public void loadNextPage() {
        // Pre-increment requests the page after the last one loaded; after the first page,
        // pageIndex goes from 1 to 2 before the call.
        resumePresenter.searchResumes(keyword.get(), ++pageIndex);
    }

    /**
     * Every flag defaults to false, and onResult sets at most one of them, so a state with none
     * set means "append these rows".
     */
    public class SearchResultState {
        public List<ResumeBean> resumes;

        public List<ResumeBean> getResumes() {
            return resumes;
        }

        public Boolean getNoMore() {
            return noMore;
        }

        public Boolean getEmpty() {
            return empty;
        }

        public Boolean getRefresh() {
            return refresh;
        }

        public void setNoMore(Boolean noMore) {
            this.noMore = noMore;
        }

        public void setEmpty(Boolean empty) {
            this.empty = empty;
        }

        public void setRefresh(Boolean refresh) {
            this.refresh = refresh;
        }

        public void setResumes(List<ResumeBean> resumes) {
            this.resumes = resumes;
        }
        public Boolean noMore = false;
        public Boolean empty = false;
        public Boolean refresh = false;
    }

    /**
     * Traced cases: on page 1, an "empty" tag sets empty and any other tag sets refresh with t. On
     * a later page, "empty" sets noMore and any other tag sets no flag, so the activity appends t.
     * For example, a page 3 reply tagged "empty" sets noMore.
     */
    @Override
    public void onResult(List<ResumeBean> t, String method) {
        SearchResultState state = new SearchResultState();
        state.setResumes(t);
        if (pageIndex == 1) {
            if (method.equals("empty")) {
                state.setEmpty(true);
            } else {
                state.setRefresh(true);
            }
        } else {
            if (method.equals("empty")) {
                state.setNoMore(true);
            }
        }
        resultState.setValue(state);
    }

    /**
     * Works like search without the empty-keyword check and without posting keywordEvent, so
     * savedKeyword stays as it was.
     */
    public void reloadFirstPage() {
        resumePresenter.searchResumes(keyword.get(), pageIndex = 1);
        resultState.setValue(new SearchResultState());
    }
}
