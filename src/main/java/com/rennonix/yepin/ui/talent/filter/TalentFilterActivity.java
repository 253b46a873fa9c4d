/*
 * Screen for arranging work channels in three grids: selected (sortRecycler), featured
 * (filterRecycler) and others (categoryRecycler). Each adapter reports taps to one handler here.
 * The handler moves the item between the view model's three LiveData lists and calls submitFilter
 * to send the new selection. The observers registered in initView then push each changed list back
 * into its adapter. A tap on a selected channel that is not being edited instead posts a
 * TalentFilterEvent and closes the screen.
 */
package com.rennonix.yepin.ui.talent.filter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.TalentFilterEvent;
import com.rennonix.yepin.databinding.ActivityTalentFilterBinding;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;
import com.rennonix.yepin.widget.CustomItemDecoration;

import app.common.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TalentFilterActivity extends BaseActivity<ActivityTalentFilterBinding, TalentFilterViewModel> {
    public MyChannelAdapter myChannelAdapter;
    public ChoiceChannelAdapter choiceChannelAdapter;
    public WantChannelAdapter wantChannelAdapter;

    public MyChannelAdapter.MyChannelItemListener myChannelListener = this::onMyChannelClick;
    public ChoiceChannelAdapter.ChoiceChannelItemListener choiceChannelListener = this::onChoiceChannelClick;
    public WantChannelAdapter.WantChannelItemListener wantChannelListener = this::onWantChannelClick;

    @Override
    public void initView() {
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The selected and other grids use 4 columns and the featured grid 2; each decoration gets
        // the same column count as its last argument.
        binding.sortRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.filterRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        binding.categoryRecycler.setLayoutManager(new GridLayoutManager(this, 4));

        binding.sortRecycler.addItemDecoration(new CustomItemDecoration(16, 24, 4));
        binding.filterRecycler.addItemDecoration(new CustomItemDecoration(16, 0, 2));
        binding.categoryRecycler.addItemDecoration(new CustomItemDecoration(16, 24, 4));

        // Each adapter field is assigned inside the setAdapter call, so it exists before the
        // setListener calls and observers below use it.
        binding.sortRecycler.setAdapter(myChannelAdapter = new MyChannelAdapter());
        binding.filterRecycler.setAdapter(choiceChannelAdapter = new ChoiceChannelAdapter());
        binding.categoryRecycler.setAdapter(wantChannelAdapter = new WantChannelAdapter());

        myChannelAdapter.setListener(myChannelListener);
        choiceChannelAdapter.setListener(choiceChannelListener);
        wantChannelAdapter.setListener(wantChannelListener);

        // The view model seeds every list as empty and the flag as false. So each observer first
        // receives empty data, then runs again each time a list is set, even when the same
        // instance is set again.
        viewModel.selectedChannels.observe(this, this::updateMyChannels);
        viewModel.featuredChannels.observe(this, this::updateChoiceChannels);
        viewModel.otherChannels.observe(this, this::updateWantChannels);
        viewModel.selectAllFlag.observe(this, this::selectAllChannels);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the slide animation replaces the default exit on both the
        // back button and the channel-open path.
        overridePendingTransition(R.anim.slide_left_out, R.anim.slide_right_hold);
    }

    @Override
    public void initParams() {
        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public TalentFilterViewModel createViewModel() {
        return new TalentFilterViewModel(App.Companion.getInstance());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_talent_filter;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    private void onNavigationClick(View view) {
        finish();
    }

    private void onMyChannelClick(BaseCustomViewModel model) {
        WorkChannelChildDomain item = (WorkChannelChildDomain)model;
        // The channel opens unless the item has operator true and del 0; only that case removes it
        // from the selection.
        if (!item.getOperator() || item.getDel() != 0) {
            // Each known name posts an event that pairs the name with a fixed code. An unlisted
            // name posts nothing, but the screen still closes.
            switch (item.getName()) {
                case "推荐" -> EventBus.getDefault().post(new TalentFilterEvent("推荐", 1));
                case "最新" -> EventBus.getDefault().post(new TalentFilterEvent("最新", 0));
                case "服务业" -> EventBus.getDefault().post(new TalentFilterEvent("服务业", 5));
                case "招聘考试" -> EventBus.getDefault().post(new TalentFilterEvent("招聘考试", 2));
                case "文化" -> EventBus.getDefault().post(new TalentFilterEvent("文化", 4));
                case "房地产" -> EventBus.getDefault().post(new TalentFilterEvent("房地产", 6));
                case "门店超市" -> EventBus.getDefault().post(new TalentFilterEvent("门店超市", 11));
                case "互联网" -> EventBus.getDefault().post(new TalentFilterEvent("互联网", 7));
                case "旅游业" -> EventBus.getDefault().post(new TalentFilterEvent("旅游业", 8));
                case "其他" -> EventBus.getDefault().post(new TalentFilterEvent("其他", 10));
                case "培训招生" -> EventBus.getDefault().post(new TalentFilterEvent("培训招生", 3));
            }
            finish();
        } else {
            // The same list instance is set again after removal, so the observer rebinds the
            // selected grid.
            viewModel.selectedChannels.getValue().remove(model);
            viewModel.selectedChannels.setValue(viewModel.selectedChannels.getValue());
            // The item returns to the featured list when its pid is 102 and to the others list
            // when 103. Any other pid leaves it in no list.
            if (item.getPid() == 102) {
                viewModel.featuredChannels.getValue().add(model);
                viewModel.featuredChannels.setValue(viewModel.featuredChannels.getValue());
            } else if (item.getPid() == 103) {
                viewModel.otherChannels.getValue().add(model);
                viewModel.otherChannels.setValue(viewModel.otherChannels.getValue());
            }
            viewModel.submitFilter();
        }
    }

    private void onChoiceChannelClick(BaseCustomViewModel model) {
        // 从精选频道移入我的频道
        List<BaseCustomViewModel> value = viewModel.selectedChannels.getValue();
        List<BaseCustomViewModel> value1 = viewModel.featuredChannels.getValue();
        // Both lists are changed in place before postValue. So submitFilter below already sees the
        // moved item, although the observers run later.
        value1.remove(model);
        value.add(model);
        viewModel.selectedChannels.postValue(value);
        viewModel.featuredChannels.postValue(value1);
        viewModel.submitFilter();
    }

    private void onWantChannelClick(BaseCustomViewModel model) {
        List<BaseCustomViewModel> value = viewModel.selectedChannels.getValue();
        List<BaseCustomViewModel> value1 = viewModel.otherChannels.getValue();
        // The same move as onChoiceChannelClick, but taken from the others list.
        value1.remove(model);
        value.add(model);
        viewModel.selectedChannels.postValue(value);
        viewModel.otherChannels.postValue(value1);
        viewModel.submitFilter();
    }

    private void updateMyChannels(List data) {
        myChannelAdapter.setDataList(data);
    }
    private void updateChoiceChannels(List data) {
        choiceChannelAdapter.setDataList(data);
    }

    private void updateWantChannels(List data) {
        wantChannelAdapter.setDataList(data);
    }

    private void selectAllChannels(Boolean selectAll) {
        // Copies the items into a new list so the observer gets a fresh instance. Each item's
        // operator is set to match the flag.
        ArrayList<BaseCustomViewModel> selectedChannels = new ArrayList<>();
        for (BaseCustomViewModel item : viewModel.selectedChannels.getValue()) {
            if (selectAll) {
                item.operator = Boolean.TRUE;
            } else {
                item.operator = Boolean.FALSE;
            }
            selectedChannels.add(item);
        }
        viewModel.selectedChannels.setValue(selectedChannels);
    }
}
