/*
 * Hosts the account-editing screens. On start it styles the status bar white, reads the "type"
 * extra from the launching intent and navigates the nav host to either the change-mobile or the
 * change-password fragment with a matching toolbar title. Any other type value leaves the nav
 * graph at its start destination and the title unset. Toolbar navigation and back both close the
 * activity.
 */
package com.rennonix.yepin.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.base.BaseActivity;

import app.common.StatusBarUtil;

public class AlterUserActivity extends BaseActivity {

    @Override
    @SuppressLint("ResourceType")
    public void initView() {
        StatusBarUtil.setupStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        Intent intent = getIntent();

        if (intent.getStringExtra("type").equals("mobile")) {
            toolbar.setTitle("更换手机号");
            navController.navigate(R.id.alterMobileFragment);
        } else if (intent.getStringExtra("type").equals("password")) {
            toolbar.setTitle("修改密码");
            navController.navigate(R.id.alterPasswordFragment);
        }

        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling, so back always ends the activity even
        // when the default handling only popped a fragment.
        finish();
    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_user;
    }

}
