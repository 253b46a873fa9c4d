/*
 * Runs paged job searches through JobSearchPresenter and turns each reply into a ResultState for
 * the result screen. page holds the page last requested. The constructor asks for page 1, nextPage
 * increments it, and refresh and onSearch reset it to 1. onResult reads page and the reply tag to
 * choose a flag. onFinish posts a FinishEvent so the history screen closes along with this one.
 */
package com.rennonix.yepin.ui.search.work.child;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.bean.FinishEvent;
import com.rennonix.yepin.bean.JobBean;

import app.base.callback.Callback2;
import app.ui.job.JobSearchPresenter;
import app.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class WorkSearchResultViewModel extends BaseViewModel<JobSearchPresenter> implements Callback2<List<JobBean>> {

    public JobSearchPresenter model;

    // 上一次搜索的内容
    public ObservableField<String> keyword = new ObservableField<>();

    /**
     * One-based; onResult treats page 1 as a fresh list and any higher page as an append.
     */
    public int page = 1;

    public MutableLiveData<String> keywordLiveData = new MutableLiveData<>();
    public MutableLiveData<ResultState> stateLiveData = new MutableLiveData<>();


    /**
     * key is used only for this first request and is not stored in keyword; the activity fills
     * keyword afterwards.
     */
    public WorkSearchResultViewModel(@NonNull Application application, String key) {
        super(application);
        model = new JobSearchPresenter(this);
        model.searchJobs(key, page);
    }

    public void onBack(View view) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }

    public ObservableField<String> getKeyword() {
        return keyword;
    }

    public void nextPage() {
        // The page is raised before the request, so onResult treats the reply as a later page. A
        // reply tagged "empty" does not lower it again.
        page++;
        model.searchJobs(keyword.get(), page);
    }

    @Override
    public void onResult(List<JobBean> data, String tag) {
        ResultState state = new ResultState();
        state.setJobs(data);
        // Examples: page 1 with tag "empty" gives empty, and page 1 with any other tag gives
        // refresh. Page 3 with "empty" gives noMore, and page 3 with any other tag sets no flag,
        // so the jobs are appended. tag must be non-null, since equals is called on it.
        if (page == 1) {

            // 下拉刷新
            if (tag.equals("empty")) {
                state.setEmpty(true);
            } else {
                state.setRefresh(true);
            }
        } else {
            if (tag.equals("empty")) {
                state.setNoMore(true);
            }
        }
        stateLiveData.setValue(state);
    }


    // 下拉刷新
    public void refresh() {
        // Reset before the request so the reply is handled as a fresh list.
        page = 1;
        model.searchJobs(keyword.get(), 1);
        // Posted at once, before any reply, with no flags and null jobs; the activity appends
        // nothing, clears its no-more state and stops its animations.
        stateLiveData.setValue(new ResultState());
    }

    // 请求数据
    public void onSearch(View view) {

        if (keyword.get().isEmpty()) {
            ToastUtils.show(view.getContext(), "搜索内容不能为空");
            return;
        }

        // Observed by the activity, which stores the new keyword in its static field.
        keywordLiveData.setValue(keyword.get());
        page = 1;
        model.searchJobs(keyword.get(), 1);
        stateLiveData.setValue(new ResultState());
    }

    public void onFinish(View view) {
        Activity activity = (Activity) view.getContext();
        // Posted before this screen finishes; WorkSearchActivity receives it on the main thread
        // and finishes too.
        EventBus.getDefault().post(new FinishEvent());
        activity.finish();
    }


    /**
     * onResult sets at most one of refresh, noMore and empty.
     */
    public class ResultState {
        public Boolean refresh = false; // 是否是刷新数据

        public List<JobBean> jobs;

        public Boolean noMore = false; // 没有更多数据

        public Boolean empty = false;// 暂无数据

        public Boolean getEmpty() {
            return empty;
        }

        public Boolean getRefresh() {
            return refresh;
        }

        public List<JobBean> getJobs() {
            return jobs;
        }

        public Boolean getNoMore() {
            return noMore;
        }

        public void setEmpty(Boolean empty) {
            this.empty = empty;
        }

        public void setRefresh(Boolean refresh) {
            this.refresh = refresh;
        }

        public void setJobs(List<JobBean> jobs) {
            this.jobs = jobs;
        }

        public void setNoMore(Boolean noMore) {
            this.noMore = noMore;
        }
    }
}
