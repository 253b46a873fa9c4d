/*
 * Runs a screen where a company picks its services from two four-column grids: the selected
 * services (secondList) and the candidate services (firstList). Tapping a cell moves its item
 * between the view model's two LiveData lists. The observers then push each list into its adapter.
 * Only the selected grid has an ItemTouchHelper, so only its cells can be dragged into a new
 * order. createViewModel reads companyId, which is set only in initParams, so initParams must run
 * first. When the view model reports a successful bind, the screen closes after one second.
 */
package com.rennonix.yepin.ui.service.enterprise;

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
import com.rennonix.yepin.databinding.ActivityChooseEnterpriseServiceBinding;
import com.rennonix.yepin.domain.ServiceChild;
import com.rennonix.yepin.ui.service.enterprise.model.ChooseEnterpriseServiceViewModel;
import com.rennonix.yepin.ui.service.enterprise.view.ChooseEnterpriseServiceView;
import com.rennonix.yepin.ui.service.enterprise.view.ServiceEnterpriseAdapter;

import app.common.StatusBarUtil;

import java.util.List;

public class ChooseEnterpriseServiceActivity extends BaseActivity<ActivityChooseEnterpriseServiceBinding, ChooseEnterpriseServiceViewModel> {

    /**
     * otherAdapter feeds the candidate grid and mineAdapter feeds the selected grid; both are
     * created in onInitialized.
     */
    public ServiceEnterpriseAdapter otherAdapter;
    public ServiceEnterpriseAdapter mineAdapter;
    /**
     * Both values come from intent extras in initParams; companyId is passed to the view model,
     * and companyName is only displayed.
     */
    public String companyName;
    public String companyId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_choose_enterprise_service;
    }

    // data binding variable id of the view model
    @Override
    public int getVariableId() {
        return 3;
    }

    /**
     * Observer for bindSuccess: the initial false value does nothing, while true starts a thread
     * that sleeps 1000 ms and then finishes the activity. An interrupted sleep still reaches
     * finish().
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

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onInitialized() {
        // A placeholder label is shown when the launching intent carried no companyName extra.
        binding.thirdText.setText(companyName == null ? "未填写" : companyName);
        binding.toolbar.setNavigationOnClickListener(this::onBack);

        binding.secondList.setLayoutManager(new GridLayoutManager(this, 4));
        mineAdapter = new ServiceEnterpriseAdapter(onMineClick);
        binding.secondList.setAdapter(mineAdapter);
        // The drag helper is attached only to the selected grid, so the candidate grid accepts
        // taps but not drags.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new IHCallBack(mineAdapter));
        mItemTouchHelper.attachToRecyclerView(binding.secondList);

        binding.firstList.setLayoutManager(new GridLayoutManager(this, 4));
        otherAdapter = new ServiceEnterpriseAdapter(onOtherClick);
        binding.firstList.setAdapter(otherAdapter);
        // Each observer replaces the adapter's data with the whole posted list; bindSuccess drives
        // the delayed close.
        viewModel.selectedList.observe(this, this::showMine);
        viewModel.candidateList.observe(this, this::showOther);
        viewModel.bindSuccess.observe(this, this::closeAfterDelay);
    }

    private void onBack(View v) {
        finish();
    }

    private void showMine(List<BaseCustomViewModel> mines) {
        mineAdapter.setDataList(mines);
        // finishRefresh runs whenever either list arrives, so a refresh indicator stops on
        // whichever list comes first.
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
        // These must be read before createViewModel, because the view model starts loading with
        // companyId in its constructor.
        companyName = getIntent().getStringExtra("companyName");
        companyId = getIntent().getStringExtra("companyId");
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public ChooseEnterpriseServiceViewModel createViewModel() {
        return new ChooseEnterpriseServiceViewModel(App.Companion.getInstance(), companyId);
    }

    /**
     * Items with del other than 0 ignore the tap and stay selected. Otherwise the item is flagged
     * not added, taken out of the selected list and appended to the end of the candidate list;
     * e.g. tapping B in [A,B] beside candidates [C] gives [A] and [C,B]. The LiveData lists are
     * changed in place, then reposted to notify the observers.
     */
    private void removeFromMine(BaseCustomViewModel select) {
        if(((ServiceChild)select).getDel() == 0) {
            ((ServiceChild) select).setHasAdd(false);
            List<BaseCustomViewModel> mine = viewModel.selectedList.getValue();
            List<BaseCustomViewModel> other = viewModel.candidateList.getValue();
            mine.remove(select);
            other.add(select);
            viewModel.selectedList.postValue(mine);
            viewModel.candidateList.postValue(other);
        }
    }

    /**
     * There is no del check on this side, so any candidate can be added; it goes to the end of the
     * selected list.
     */
    private void addToMine(BaseCustomViewModel select) {
        ((ServiceChild)select).setHasAdd(true);
        List<BaseCustomViewModel> mine = viewModel.selectedList.getValue();
        List<BaseCustomViewModel> other = viewModel.candidateList.getValue();
        mine.add(select);
        other.remove(select);
        viewModel.selectedList.postValue(mine);
        viewModel.candidateList.postValue(other);
    }

    /**
     * The selected grid's taps remove items and the candidate grid's taps add them; each adapter
     * passes its listener to every cell it creates.
     */
    public ChooseEnterpriseServiceView.ItemListener onMineClick = select -> removeFromMine(select);
    public ChooseEnterpriseServiceView.ItemListener onOtherClick = select -> addToMine(select);
}
