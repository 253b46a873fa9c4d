/*
 * Lets the user arrange which job channels are in their own list and pick one to view. Three grids
 * show the WorkFilterViewModel's myChannels, choiceChannels and wantChannels. Each LiveData
 * observer pushes its list into the matching adapter, and each adapter's taps come back to one
 * handler here. Taps on suggested or wanted channels move them into myChannels, and taps on an own
 * channel flagged operator move it back by its pid. Each move ends with submitChannelIds. Tapping
 * any other own channel posts a WorkFilterEvent for it and closes the screen.
 */
package com.rennonix.yepin.ui.work.filter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.WorkFilterEvent;
import com.rennonix.yepin.databinding.ActivityWorkFilterBinding;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;
import com.rennonix.yepin.widget.CustomItemDecoration;

import app.common.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkFilterActivity extends BaseActivity<ActivityWorkFilterBinding, WorkFilterViewModel> {

    public MyChannelAdapter myChannelAdapter;
    public ChoiceChannelAdapter choiceChannelAdapter;
    public WantChannelAdapter wantChannelAdapter;

    /**
     * These method references read viewModel only when a tap fires, so it need not exist yet when
     * the fields are set.
     */
    public MyChannelAdapter.MyChannelListener myChannelListener = this::onMyChannelClick;
    public ChoiceChannelAdapter.ChoiceChannelListener choiceChannelListener = this::onChoiceChannelClick;
    public WantChannelAdapter.WantChannelListener wantChannelListener = this::onWantChannelClick;

    /**
     * 展示我想要的频道
     * */
    private void showWantChannels(List<BaseCustomViewModel> wantChannels){

        wantChannelAdapter.setDataList(wantChannels);

    }

    /**
     * 推荐频道选择
     * */
    private void onChoiceChannelClick(BaseCustomViewModel model){
        // The lists are changed in place, so submitChannelIds below already sees the moved item,
        // even though postValue delivers the new values to the observers later.
        List<BaseCustomViewModel> myTmp = viewModel.myChannels.getValue();
        List<BaseCustomViewModel> choiceTmp = viewModel.choiceChannels.getValue();
        choiceTmp.remove(model);
        myTmp.add(model);
        viewModel.myChannels.postValue(myTmp);
        viewModel.choiceChannels.postValue(choiceTmp);
        viewModel.submitChannelIds();
    }

    /**
     * 我想要的频道
     * */
    private void onWantChannelClick(BaseCustomViewModel model){
        // Same flow as the suggested-channel handler: remove the item from the wanted list, append
        // it to the end of myChannels, notify both grids and resubmit.
        List<BaseCustomViewModel> myTmp = viewModel.myChannels.getValue();
        List<BaseCustomViewModel> wantTmp = viewModel.wantChannels.getValue();
        wantTmp.remove(model);
        myTmp.add(model);
        viewModel.myChannels.postValue(myTmp);
        viewModel.wantChannels.postValue(wantTmp);
        viewModel.submitChannelIds();
    }
    /**
     * 返回上一界面
     * */
    private void onBackClick(View v){
        finish();
    }

    /**
     * 全选选择
     * */
    private void onSelectAllChanged(Boolean selectAll){
        // Copies the same model objects into a new list so the observer receives a different list.
        // Each model's operator flag is set to selectAll, which decides what a tap on it does in
        // onMyChannelClick.
        List<BaseCustomViewModel> tmp = new ArrayList<>();
        for (BaseCustomViewModel model : viewModel.myChannels.getValue()){
            if (selectAll){
                model.operator = true;
            }else {
                model.operator = false;
            }
            tmp.add(model);
        }
        // Setting myChannels fires showMyChannels, so the grid redraws with the new flags.
        viewModel.myChannels.setValue(tmp);
    }

    /**
     * 展示自己频道内容
     * */
    private void showMyChannels(List<BaseCustomViewModel> myChannels){
        myChannelAdapter.setDataList(myChannels);
    }

    /**
     * 展示频道内容
     * */
    private void showChoiceChannels(List<BaseCustomViewModel> choiceChannels){
        choiceChannelAdapter.setDataList(choiceChannels);
    }

    /**
     * 我的频道点击调整
     * */
    private void onMyChannelClick(BaseCustomViewModel model){
        WorkChannelChildDomain channelChildDomain = (WorkChannelChildDomain) model;
        // A channel not flagged operator, or one whose del is non-zero, is opened rather than
        // moved. Its name picks the index sent in the WorkFilterEvent; for example, the name 最新
        // posts index 0. A name matching no case posts nothing, but the screen still closes.
        if (!channelChildDomain.getOperator() || channelChildDomain.getDel() != 0){
            switch (channelChildDomain.getName()){
                case "推荐":
                    EventBus.getDefault().post(new WorkFilterEvent("推荐", 1));
                    break;
                case "最新":
                    EventBus.getDefault().post(new WorkFilterEvent("最新", 0));
                    break;
                case "招聘考试":
                    EventBus.getDefault().post(new WorkFilterEvent("招聘考试", 2));
                    break;
                case "培训招生":
                    EventBus.getDefault().post(new WorkFilterEvent("培训招生", 3));
                    break;
                case "民营企业":
                    EventBus.getDefault().post(new WorkFilterEvent("民营企业", 4));
                    break;
                case "上市公司":
                    EventBus.getDefault().post(new WorkFilterEvent("上市公司", 5));
                    break;
                case "央企国企":
                    EventBus.getDefault().post(new WorkFilterEvent("央企国企", 6));
                    break;
                case "机关单位":
                    EventBus.getDefault().post(new WorkFilterEvent("机关单位", 7));
                    break;
                case "外资合资":
                    EventBus.getDefault().post(new WorkFilterEvent("外资合资", 8));
                    break;
                case "社会团体":
                    EventBus.getDefault().post(new WorkFilterEvent("社会团体", 9));
                    break;
                case "其他":
                    EventBus.getDefault().post(new WorkFilterEvent("其他", 10));
                    break;
                case "门店超市":
                    EventBus.getDefault().post(new WorkFilterEvent("门店超市", 11));
                    break;
            }
            finish();
            return;
        }
        // Otherwise the channel leaves myChannels and returns to the list its pid names: 102 goes
        // to the suggested grid and 103 to the wanted grid. Any other pid goes to neither, so the
        // channel drops out of every grid. setValue is given the same list objects, which makes
        // the observers run again.
        viewModel.myChannels.getValue().remove(model);
        viewModel.myChannels.setValue(viewModel.myChannels.getValue());
        if (channelChildDomain.getPid() == 102){
            viewModel.choiceChannels.getValue().add(model);
            viewModel.choiceChannels.setValue(viewModel.choiceChannels.getValue());
        }else if (channelChildDomain.getPid() == 103){
            viewModel.wantChannels.getValue().add(model);
            viewModel.wantChannels.setValue(viewModel.wantChannels.getValue());
        }
        viewModel.submitChannelIds();
    }

    /**
     * 数据绑定变量 id
     * */
    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_work_filter;
    }

    @Override
    public void initParams() {
        StatusBarUtil.applyStyle(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initView() {
        ActivityWorkFilterBinding dataDinDing = binding;
        // The back icon goes through the overridden finish, so the slide animation plays.
        dataDinDing.toolbar.setNavigationOnClickListener(this::onBackClick);

        // secondRecyclerView holds the own channels and thirdRecyclerView the wanted ones, both
        // with four columns. firstRecyclerView holds suggested channels in two columns, and each
        // decoration's last argument equals its grid's column count.
        dataDinDing.secondRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        dataDinDing.firstRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        dataDinDing.thirdRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));


        dataDinDing.secondRecyclerView.addItemDecoration(new CustomItemDecoration(16, 24, 4));
        dataDinDing.firstRecyclerView.addItemDecoration(new CustomItemDecoration(16, 0, 2));
        dataDinDing.thirdRecyclerView.addItemDecoration(new CustomItemDecoration(16, 24, 4));

        // The adapter fields are assigned here, before the observers below, because every show
        // method writes into its adapter.
        dataDinDing.secondRecyclerView.setAdapter(myChannelAdapter = new MyChannelAdapter());
        dataDinDing.firstRecyclerView.setAdapter(choiceChannelAdapter = new ChoiceChannelAdapter());
        dataDinDing.thirdRecyclerView.setAdapter(wantChannelAdapter = new WantChannelAdapter());

        myChannelAdapter.setClickListener(myChannelListener);
        choiceChannelAdapter.setClickListener(choiceChannelListener);
        wantChannelAdapter.setClickListener(wantChannelListener);

        viewModel.myChannels.observe(this, this::showMyChannels);
        viewModel.choiceChannels.observe(this, this::showChoiceChannels);
        viewModel.wantChannels.observe(this, this::showWantChannels);
        // allSelected is observed last; its handler rebuilds myChannels, which the observer above
        // then displays.
        viewModel.allSelected.observe(this, this::onSelectAllChanged);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including one after choosing a channel, uses the top slide transition.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    @Override
    public WorkFilterViewModel createViewModel() {
        return new WorkFilterViewModel(App.Companion.getInstance());
    }
}
