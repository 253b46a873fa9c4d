/*
 * Shows the saved work-search keywords as a tappable list, or a title view when there are none.
 * WorkSearchViewModel loads the history when it is built and posts it to historyLiveData. The
 * activity observes that and swaps which views are visible. Tapping a keyword opens
 * WorkSearchResultActivity with it as the "keyword" extra. The activity is registered with
 * EventBus from initParams to onDestroy, so a FinishEvent posted from the result screen also
 * closes this screen.
 */
package com.rennonix.yepin.ui.search.work;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.bean.FinishEvent;
import com.rennonix.yepin.databinding.ActivityWorkSearchBinding;
import com.rennonix.yepin.ui.search.work.child.WorkSearchResultActivity;

import app.common.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作搜索
 */
public class WorkSearchActivity extends BaseActivity<ActivityWorkSearchBinding, WorkSearchViewModel> {

    /**
     * Created in initView before the history observer is registered, so showResults finds it set.
     */
    public BaseQuickAdapter keywordAdapter;

    @Override
    public void initParams() {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        // Paired with the unregister in onDestroy; without it onMainSelectAreaEvent would never
        // receive a FinishEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        binding.resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items are plain strings; convert only writes each one into keyword_text.
        keywordAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_keyword, new ArrayList<>()) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.keyword_text, item);
            }
        };
        binding.resultRecyclerView.setAdapter(keywordAdapter);
        keywordAdapter.setOnItemClickListener(this::onKeywordClick);
        // History arrives through WorkSearchViewModel.onResult. showResults switches between the
        // keyword list and the title view.
        viewModel.historyLiveData.observe(this, this::showResults);
    }

    /**
     * Opens the results for a history entry directly, without recording it again as
     * WorkSearchViewModel.onSearch does.
     */
    private void onKeywordClick(BaseQuickAdapter adapter, View view, int position) {

        //get the keyword.
        String keyword = (String) adapter.getItem(position);
        Intent intent = new Intent(WorkSearchActivity.this, WorkSearchResultActivity.class);
        // The extra key must match the one WorkSearchResultActivity.createViewModel reads.
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    // show search History
    private void showResults(List results) {
        // Null and an empty list both take the else branch, which hides the list and search text,
        // shows the title view and clears the adapter so old keywords are not left on screen.
        if (results != null && results.size() > 0) {
            binding.resultRecyclerView.setVisibility(View.VISIBLE);
            binding.searchTextView.setVisibility(View.VISIBLE);
            binding.titleView.setVisibility(View.GONE);
            keywordAdapter.setNewData(results);
        } else {
            binding.resultRecyclerView.setVisibility(View.GONE);
            binding.searchTextView.setVisibility(View.GONE);
            binding.titleView.setVisibility(View.VISIBLE);
            keywordAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public WorkSearchViewModel createViewModel() {
        return new WorkSearchViewModel(App.appCompontent.getApplication());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_work_search;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, ending the registration made in initParams.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery makes finish() run on the UI thread; any FinishEvent closes this screen, such
     * as the one WorkSearchResultViewModel.onFinish posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSelectAreaEvent(FinishEvent event) {
        finish();
    }
}
