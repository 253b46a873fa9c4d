/*
 * Runs the login screen: it closes itself when a "receiver_action_finish" broadcast arrives,
 * attaches the login navigation graph in code, and switches between a code-login tab and a
 * password-login tab. The two tab handlers share isCodeLogin, so codeLogin navigates forward only
 * from the password state and passwordLogin pops back only from the code state, which keeps each
 * navigate matched by one popBackStack. initView also starts the inherited load methods, and
 * onDestroy unregisters the receiver that initView registered.
 */
package com.rennonix.yepin.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.base.BaseActivity;
import com.rennonix.yepin.ui.register.RegisterActivity;

import app.common.StatusBarUtil;

public class LoginActivity extends BaseActivity {

    /**
     * False means the password tab is showing, which is the starting state; each tab handler does
     * nothing when its own tab is already active.
     */
    public boolean isCodeLogin = false;

    public TextView codeLoginTab, passwordLoginTab;

    public NavController navController;

    public FinishReceiver finishReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, -1);

        // Registered here and unregistered in onDestroy; any broadcast whose action is
        // "receiver_action_finish" closes this activity through FinishReceiver.
        finishReceiver = new FinishReceiver();
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction("receiver_action_finish");
        registerReceiver(finishReceiver, finishFilter);

        navController = Navigation.findNavController(this, R.id.nav_login_fragment);
        // The graph is set in code rather than from the layout, so it must be in place before
        // codeLogin calls navigate.
        // The graph is kept as an xml resource (the build's aapt has no navigation type).
        navController.setGraph(R.xml.nav_login);

        codeLoginTab = findViewById(R.id.codeLonginTab);
        passwordLoginTab = findViewById(R.id.passwordLoginTab);

        loadCompanyType();
        loadTrade();
        loadExperience();
        loadDictionary("jobs_yedou", "add_job");
        loadWage();
        loadEducation();
        loadGenreJob();
        loadGenreDistrict();
    }

    public void toRegister(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void back(View view) {
        ((Activity) view.getContext()).finish();
    }

    /**
     * Acts only from the password state: it recolours the tabs, moves the selected underline to
     * the code tab, pushes nav_login_fragment and marks the code state.
     */
    public void codeLogin(View view) {
        if (!isCodeLogin) {
            codeLoginTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            passwordLoginTab.setTextColor(getResources().getColor(R.color.colorBlackLight));
            Drawable codeTabDrawable = getResources().getDrawable(R.drawable.shape_tab_code_login_select);
            // setCompoundDrawables draws a drawable with its current bounds, so without setting
            // them to the intrinsic size the underline would not show.
            codeTabDrawable.setBounds(0, 0, codeTabDrawable.getIntrinsicWidth(), codeTabDrawable.getIntrinsicHeight());
            Drawable passwordTabDrawable = getResources().getDrawable(R.drawable.shape_tab_password_login_unselect);
            passwordTabDrawable.setBounds(0, 0, passwordTabDrawable.getIntrinsicWidth(), passwordTabDrawable.getIntrinsicHeight());
            codeLoginTab.setCompoundDrawables(null, null, null, codeTabDrawable);
            passwordLoginTab.setCompoundDrawables(null, null, null, passwordTabDrawable);
            navController.navigate(R.id.nav_login_fragment);
            isCodeLogin = true;
        }
    }

    /**
     * Reverses codeLogin, acting only from the code state; the same two drawables are reused but
     * swapped, so the code tab gets the unselected shape and the password tab the selected one.
     */
    public void passwordLogin(View view) {
        if (isCodeLogin) {
            Drawable codeTabDrawable = getResources().getDrawable(R.drawable.shape_tab_code_login_select);
            codeTabDrawable.setBounds(0, 0, codeTabDrawable.getIntrinsicWidth(), codeTabDrawable.getIntrinsicHeight());
            Drawable passwordTabDrawable = getResources().getDrawable(R.drawable.shape_tab_password_login_unselect);
            passwordTabDrawable.setBounds(0, 0, passwordTabDrawable.getIntrinsicWidth(), passwordTabDrawable.getIntrinsicHeight());
            codeLoginTab.setTextColor(getResources().getColor(R.color.colorBlackLight));
            passwordLoginTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            codeLoginTab.setCompoundDrawables(null, null, null, passwordTabDrawable);
            passwordLoginTab.setCompoundDrawables(null, null, null, codeTabDrawable);
            // Pops the destination that codeLogin pushed, returning to the one shown before it.
            navController.popBackStack();
            isCodeLogin = false;
        }
    }

    // Closes the login screen when the finish broadcast arrives
    public class FinishReceiver extends BroadcastReceiver {
        public FinishReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("receiver_action_finish".equals(action)){
                // Calls the enclosing LoginActivity's finish, since FinishReceiver is an inner
                // class.
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before initView created the receiver;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if (finishReceiver != null)
            unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
