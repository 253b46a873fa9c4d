/*
 * Shows the wallet figures by observing the two LiveData fields of WalletViewModel and writing
 * each value into a text view with a ￥ prefix. The view model starts loading in its constructor,
 * before onInitialized registers the observers. LiveData hands its latest value to a new observer,
 * so a result that arrives early is still shown.
 */
package com.rennonix.yepin.ui.activity.wallet;

import android.graphics.Color;
import android.os.Bundle;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityWalletBinding;

import app.common.StatusBarUtil;

public class WalletActivity extends BaseActivity<ActivityWalletBinding, WalletViewModel> {


    private void showTaskText(String text) {

        // A null or empty value shows as ￥0.00. Anything else is shown as received, so 12.5
        // becomes ￥12.5, with no padding to two decimals.
        binding.tvTaskMoney.setText("￥"+(text==null||text.isEmpty() ?"0.00":text));
    }

    private void showBalance(String text) {
        binding.tvBalance.setText("￥"+(text==null||text.isEmpty() ?"0.00":text));

    }

    @Override
    public void onInitialized() {
        // With the activity as lifecycle owner, updates arrive only while it is started, and the
        // observers are dropped when it is destroyed.
        viewModel.taskLiveData.observe(this, s -> WalletActivity.this.showTaskText(s));
        viewModel.balanceLiveData.observe(this, s -> WalletActivity.this.showBalance(s));
    }

    @Override
    public void initParams() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);

    }




    @Override
    public WalletViewModel createViewModel() {
        return new WalletViewModel(App.Companion.getInstance());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_wallet;
    }

    @Override
    public int getVariableId() {
        return 3;
    }




}
