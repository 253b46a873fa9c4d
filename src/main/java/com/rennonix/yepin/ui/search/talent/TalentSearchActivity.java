/*
 * Shows the talent search history. The view model loads the stored keywords when it is created and
 * posts them to searchHistory, which this activity renders into rvHistory or replaces with an
 * empty view. Tapping a history row opens TalentSearchResultActivity for that keyword. The
 * activity registers on EventBus in initParams and unregisters in onDestroy, and it closes itself
 * when a FinishEvent arrives, which the result screen's close button posts.
 */
package com.rennonix.yepin.ui.search.talent;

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
import com.rennonix.yepin.databinding.ActivityTalentSearchBinding;
import com.rennonix.yepin.ui.search.talent.child.TalentSearchResultActivity;

import app.common.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：
 *  人才搜索
 */
public class TalentSearchActivity extends BaseActivity<ActivityTalentSearchBinding, TalentSearchViewModel> {

    /**
     * The adapter holds String items, so the cast matches what showSearchHistory supplies. The
     * keyword goes under the "keyword" extra that the result screen reads in createViewModel.
     * Unlike startSearch, a tap here does not add to the history again.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        String keyword = (String)adapter.getItem(position);
        startActivity(new Intent(this, TalentSearchResultActivity.class).putExtra("keyword", keyword));
    }

    /**
     * Assigned in onInitialized before the history observer is registered, so showSearchHistory
     * never runs with a null adapter.
     */
    public BaseQuickAdapter historyAdapter;

    /**
     * A null or empty list hides both the list and its header and shows emptyView. The adapter is
     * still reset to an empty list so that rows from an earlier non-empty value do not remain.
     */
    private void showSearchHistory(List<String> historyList) {
        if (historyList != null && historyList.size() > 0) {
            binding.rvHistory.setVisibility(View.VISIBLE);
            binding.historyHeader.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            historyAdapter.setNewData(historyList);
        } else {
            binding.rvHistory.setVisibility(View.GONE);
            binding.historyHeader.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_talent_search;
    }

    @Override
    public int getVariableId() {
        // 数据绑定变量 id
        return 3;
    }

    @Override
    public void initParams() {
        /*
         * 透明状态栏
         */
        StatusBarUtil.setTransparentStatusBar(this);

        //状态栏占位条颜色，设置为白色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);

        // This registration pairs with the unregister call in onDestroy. The subscriber method
        // must stay public and annotated for EventBus to find it.
        EventBus.getDefault().register(this);
    }

    @Override
    public TalentSearchViewModel createViewModel() {
        return new TalentSearchViewModel(App.Companion.getInstance());
    }

    @Override
    public void onInitialized() {
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_resume_keyword,new ArrayList<>()) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_intention, item);
            }
        };
        binding.rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            onHistoryItemClick(adapter,view,position);
        });

        // LiveData delivers the latest value when the observer becomes active, so history posted
        // during view model construction is still shown.
        viewModel.searchHistory.observe(this, searchHistory -> {
            showSearchHistory(searchHistory);
        });
    }

    /**
     * Any FinishEvent posted while this activity is registered closes it. This lets the result
     * screen's close button end both screens at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSelectAreaEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
