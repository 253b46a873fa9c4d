/*
 * Shows paged resume results for a keyword. The keyword arrives as an intent extra, is kept in the
 * static savedKeyword and is passed to the view model, whose constructor requests page 1. Each
 * SearchResultState the view model posts is drawn by showResult, which replaces, appends or clears
 * rows and then stops the refresh layout's animations. Pull-to-refresh and load-more call back
 * into the view model, and tapping a row opens the resume detail only when DataInfoKt holds a
 * company id.
 */
package com.rennonix.yepin.ui.search.talent.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.ResumeBean;
import com.rennonix.yepin.databinding.ActivityTalentSearchResultBinding;
import com.rennonix.yepin.ui.activity.ResumeDetailActivity;

import app.common.StatusBarUtil;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TalentSearchResultActivity extends BaseActivity<ActivityTalentSearchResultBinding, TalentSearchResultViewModel> {
    public TalentResultAdapter adapter;

    /**
     * Static, so every instance shares it and it outlives this activity. It is set from the intent
     * in createViewModel and replaced through keywordEvent whenever a new search runs.
     */
    public static String savedKeyword = "";

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.reloadFirstPage();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    /**
     * An empty state hides and clears the list, and a refresh state replaces the rows. Otherwise a
     * no-more state marks the layout as finished and keeps the rows, and any remaining state
     * appends. For example, page 2 returning ten resumes without the "empty" tag leaves all three
     * flags false, so the ten rows are appended. The blank state posted by search and
     * reloadFirstPage also has every flag false and null resumes, so it appends an empty list.
     */
    private void showResult(TalentSearchResultViewModel.SearchResultState resultState) {
        List<ResumeBean> resumes = resultState.getResumes();
        if (resultState.getEmpty()) {
            binding.rvResult.setVisibility(View.GONE);
            adapter.setNewData(new ArrayList<>());
        } else {
            binding.rvResult.setVisibility(View.VISIBLE);
            if (resultState.getRefresh()) {
                adapter.setNewData(resumes == null ? new ArrayList<>() : resumes);
            } else {
                if (resultState.getNoMore()) {
                    binding.refreshLayout.setNoMoreData(true);
                } else {
                    binding.refreshLayout.setNoMoreData(false);
                    adapter.addData(resumes == null ? new ArrayList<>() : resumes);
                }
            }
        }
        // Both calls run for every state because showResult cannot tell whether a pull or a
        // load-more triggered the request.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_talent_search_result;
    }

    @Override
    public int getVariableId() {
        // 数据绑定变量 id
        return 3;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initParams() {
        /*
         * 透明状态栏
         */
        StatusBarUtil.setTransparentStatusBar(this);
        //状态栏占位条颜色，设置为白色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public TalentSearchResultViewModel createViewModel() {
        // Runs before onInitialized, and the intent must carry extras. Both launch sites supply
        // the "keyword" extra.
        savedKeyword = getIntent().getExtras().getString("keyword");
        return new TalentSearchResultViewModel(App.Companion.getInstance(), savedKeyword);
    }

    @Override
    public void onInitialized() {
        // Copies the keyword into the bound field so the search box shows it, and so loadNextPage
        // and reloadFirstPage, which read this field, search the same term.
        viewModel.keyword.set(savedKeyword);
        binding.rvResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TalentResultAdapter(new ArrayList<>());
        binding.rvResult.setAdapter(adapter);
        viewModel.resultState.observe(this, resultState -> {
            showResult(resultState);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onResumeItemClick(adapter,view,position);
        });
        viewModel.keywordEvent.observe(this, keyword -> {
            savedKeyword = keyword;
        });
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    private void onResumeItemClick(BaseQuickAdapter adapter, View view, int position) {
        ResumeBean resume = (ResumeBean) adapter.getItem(position);
        // A COMPANY_ID of -1 is treated as having no company and only shows a toast. Otherwise the
        // detail screen gets the resume id both appended to the webUrl extra and as the "id"
        // extra.
        if(DataInfoKt.getCOMPANY_ID() == -1){
            ToastUtils.show(this,"您还没有企业，不能查看");
        }else {
            startActivity(new Intent(context, ResumeDetailActivity.class).
                    putExtra("webUrl", "https://app.example/phone/index/resumes?id=" + resume.getId()).
                    putExtra("id", resume.getId()));
        }
    }
}
