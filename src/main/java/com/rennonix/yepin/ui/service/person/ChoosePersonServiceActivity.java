/*
 * Runs the personal-service screen, which works like the company version with two grids of
 * selected and candidate services. A tap moves an item between the view model's selectedServices
 * and otherServices lists, and only the selected grid can be reordered by drag. Pull-to-refresh
 * asks the view model to load again. A successful bind closes the screen after one second.
 */
package com.rennonix.yepin.ui.service.person;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.base.mvvm.comm.IHCallBack;
import com.rennonix.yepin.databinding.ActivityChoosePersonServiceBinding;
import com.rennonix.yepin.domain.ServiceChild;
import com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel;
import com.rennonix.yepin.ui.service.person.view.ChoosePersonServiceView;
import com.rennonix.yepin.ui.service.person.view.ServicePersonAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.common.StatusBarUtil;

import java.util.List;

public class ChoosePersonServiceActivity extends BaseActivity<ActivityChoosePersonServiceBinding, ChoosePersonServiceViewModel> {

    /**
     * otherAdapter shows candidates and mineAdapter shows the selected services; both are built in
     * onInitialized.
     */
    public ServicePersonAdapter otherAdapter;
    public ServicePersonAdapter mineAdapter;

    // data binding variable id of the view model
    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_choose_person_service;
    }

    /**
     * Observer for bindSuccess: false is ignored, and true starts a thread that sleeps 1000 ms and
     * then finishes, even if the sleep is interrupted.
     */
    private void closeAfterDelay(Boolean res) {
        if (res) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            }.start();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onInitialized() {
        binding.toolbar.setNavigationOnClickListener(this::onBack);
        // The refresh indicator stops in showMine/showOther, once a reloaded list is posted.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.secondList.setLayoutManager(new GridLayoutManager(this, 4));
        mineAdapter = new ServicePersonAdapter(onMineClick);
        binding.secondList.setAdapter(mineAdapter);
        // Only the selected grid gets the drag helper, so candidate cells respond to taps alone.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new IHCallBack(mineAdapter));
        mItemTouchHelper.attachToRecyclerView(binding.secondList);

        binding.firstList.setLayoutManager(new GridLayoutManager(this, 4));
        otherAdapter = new ServicePersonAdapter(onOtherClick);
        binding.firstList.setAdapter(otherAdapter);
        // Each posted list replaces its adapter's data; bindSuccess drives the delayed close.
        viewModel.selectedServices.observe(this, this::showMine);
        viewModel.otherServices.observe(this, this::showOther);
        viewModel.bindSuccess.observe(this, this::closeAfterDelay);
    }

    private void onBack(View view) {
        finish();
    }

    /**
     * Reloads both lists; the spinner is stopped by the first list observer that fires.
     */
    private void onRefresh(RefreshLayout view) {
        viewModel.loadData();
    }

    private void showMine(List<BaseCustomViewModel> mines) {
        mineAdapter.setDataList(mines);
        // Either list arriving ends the refresh, so the spinner can stop before the other list is
        // shown.
        binding.refreshLayout.finishRefresh();
    }

    private void showOther(List<BaseCustomViewModel> others) {
        otherAdapter.setDataList(others);
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void initParams() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initView() {
        String userName = getIntent().getStringExtra("userName");
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public ChoosePersonServiceViewModel createViewModel() {
        // Unlike the company screen, no id from the intent reaches this view model.
        return new ChoosePersonServiceViewModel(App.Companion.getInstance());
    }

    /**
     * Items with del other than 0 stay selected when tapped. Others are flagged not added and
     * appended to the candidates; e.g. tapping B in [A,B] beside [C] gives [A] and [C,B]. The
     * lists are edited in place and reposted so both observers refresh.
     */
    private void removeFromMine(BaseCustomViewModel select) {
        if(((ServiceChild)select).getDel() == 0) {
            ((ServiceChild) select).setHasAdd(false);
            List<BaseCustomViewModel> mine = viewModel.selectedServices.getValue();
            List<BaseCustomViewModel> other = viewModel.otherServices.getValue();
            mine.remove(select);
            other.add(select);
            viewModel.selectedServices.postValue(mine);
            viewModel.otherServices.postValue(other);
        }
    }

    /**
     * No del check applies when adding; the item goes to the end of the selected list.
     */
    private void addToMine(BaseCustomViewModel select) {
        ((ServiceChild)select).setHasAdd(true);
        List<BaseCustomViewModel> mine = viewModel.selectedServices.getValue();
        List<BaseCustomViewModel> other = viewModel.otherServices.getValue();
        mine.add(select);
        other.remove(select);
        viewModel.selectedServices.postValue(mine);
        viewModel.otherServices.postValue(other);
    }

    /**
     * Selected cells remove on tap and candidate cells add on tap; each adapter hands its listener
     * to every cell.
     */
    public ChoosePersonServiceView.OnPersonServiceClickListener onMineClick = select -> removeFromMine(select);
    public ChoosePersonServiceView.OnPersonServiceClickListener onOtherClick = select -> addToMine(select);
}
