/*
 * Shows paged job results for a keyword and supports pull-to-refresh and load-more.
 * createViewModel reads the "keyword" extra into the static keyword field and builds the view
 * model, which requests page one. initData then copies the keyword into the view model, which
 * later refresh and nextPage calls read. Each ResultState the view model posts goes to
 * onResultChanged, which replaces, appends or marks the end, then ends both loading animations.
 * Item and child clicks open a job or company page in JobsDetailActivity unless the company id is
 * -1.
 */
package com.rennonix.yepin.ui.search.work.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.JobBean;
import com.rennonix.yepin.databinding.ActivityWorkSearchResultBinding;
import com.rennonix.yepin.ui.activity.JobsDetailActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.common.StatusBarUtil;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作搜索页面
 */
public class WorkSearchResultActivity extends BaseActivity<ActivityWorkSearchResultBinding, WorkSearchResultViewModel> {

    public WorkResultAdapter resultAdapter;

    /**
     * Static, so one value is shared by every instance of this screen. It is written from the
     * intent extra and again whenever the view model posts a new search keyword.
     */
    public static String keyword = "";

    @Override
    public void initParams() {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The view model's constructor searches with the key but does not store it, so without
        // this copy refresh and nextPage would pass null as the keyword.
        viewModel.keyword.set(keyword);
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));

        resultAdapter = new WorkResultAdapter(new ArrayList<>());
        binding.resultList.setAdapter(resultAdapter);

        viewModel.stateLiveData.observe(this, this::onResultChanged);

        resultAdapter.setOnItemClickListener(this::openJobDetail);
        resultAdapter.setOnItemChildClickListener(this::openCompanyDetail);
        viewModel.keywordLiveData.observe(this, value -> {
            keyword = value;
        });

        // Both gestures go to the view model; replies come back through stateLiveData, not through
        // these listeners.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::loadMore);
    }

    // 刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    // 加载更多
    private void loadMore(RefreshLayout refreshLayout) {
        viewModel.nextPage();
    }

    //search数据处理
    private void onResultChanged(WorkSearchResultViewModel.ResultState state) {
        List<JobBean> results = state.getJobs();
        if (state.getEmpty()) {
            // 暂无数据
            binding.resultList.setVisibility(View.GONE);
            resultAdapter.setNewData(new ArrayList<>());
        } else {
            binding.resultList.setVisibility(View.VISIBLE);
            if (state.getRefresh()) {
                resultAdapter.setNewData(results == null ? new ArrayList<>() : results);
            } else if (state.getNoMore()) {
                binding.refreshLayout.setNoMoreData(true);
            } else {
                binding.refreshLayout.setNoMoreData(false);
                resultAdapter.addData(results == null ? new ArrayList<>() : results);
            }
        }
        // Both are ended on every state, since this one handler serves refresh and load-more
        // replies alike.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }


    // 打开职位详情页面
    private void openJobDetail(BaseQuickAdapter adapter, View view, int position) {

        JobBean job = (JobBean) adapter.getItem(position);

        // A company id of -1 blocks both detail screens with a toast.
        if (DataInfoKt.getCOMPANY_ID() == -1) {
            ToastUtils.show(this, "您还没有企业，不能查看");
            return;
        }
        Intent intent = new Intent(context, JobsDetailActivity.class);
        // The page address is built from the job id, and the id is also passed on its own.
        intent.putExtra("webUrl", "https://www.jobsite.example/phone/index/jobdetail?id=" + job.getId());
        intent.putExtra("id", job.getId());
        startActivity(intent);
    }


    // 跳转职位的企业详情
    private void openCompanyDetail(BaseQuickAdapter adapter, View view, int position) {

        JobBean job = (JobBean) adapter.getItem(position);

        if (DataInfoKt.getCOMPANY_ID() == -1) {
            ToastUtils.show(this, "您还没有企业，不能查看");
            return;
        }
        Intent intent = new Intent(context, JobsDetailActivity.class);
        // The company page address carries both the company id and the job id; no separate id
        // extra is sent here.
        intent.putExtra("webUrl", "https://www.jobsite.example/phone/index/companydetail/id/" + job.getCompanyId() + "/job_id/" + job.getId());
        startActivity(intent);
    }

    @Override
    public WorkSearchResultViewModel createViewModel() {
        // The screen must be started with extras, as both WorkSearchActivity paths do; getExtras()
        // returns null otherwise.
        keyword = getIntent().getExtras().getString("keyword");
        return new WorkSearchResultViewModel(App.appCompontent.getApplication(), keyword);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_work_search_result;
    }

    @Override
    public int getVariableId() {
        return 3;
    }
}
