/*
 * Shows the enterprise passed as the "data" extra and finishes once the view model reports a
 * completed unbind or transfer. initView reads the extra before onInitialized binds it to the
 * layout; a missing extra leaves the enterprise views unbound.
 */
package com.rennonix.yepin.ui.enterprise.unbind;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityUnbindEnterpriseBinding;
import com.rennonix.yepin.domain.EnterpriseDomain;

@RequiresApi(api = Build.VERSION_CODES.N)
public class UnbindEnterpriseActivity extends BaseActivity<ActivityUnbindEnterpriseBinding, UnbindEnterpriseViewModel> {


    /**
     * Null when the launching intent carries no "data" extra.
     */
    public EnterpriseDomain enterprise;
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_unbind_enterprise;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }


    private void onUnbindResult(Boolean done) {
        if (done) {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public UnbindEnterpriseViewModel createViewModel() {
        return new UnbindEnterpriseViewModel(App.Companion.getInstance());
    }

    @Override
    public void onInitialized() {
        if (this.enterprise != null) {
            binding.setEnterprise(this.enterprise);
        }
        // Each true posted by the view model closes the screen through finish, with its slide-out
        // animation.
        viewModel.actionDoneLiveData.observe(this, done -> onUnbindResult(done));
    }

    @Override
    public void initView() {
        enterprise = (EnterpriseDomain) getIntent().getSerializableExtra("data");
    }
}
