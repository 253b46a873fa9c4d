/*
 * Shows the user's profile for editing. It binds activity_new_user_information to an InfoViewModel
 * built with the application instance and this Activity as its context. onInitialized observes the
 * view model's info, gender and birthday LiveData and copies their values into the layout's text
 * views.
 */
package com.rennonix.yepin.ui.fragment.my.info;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityNewUserInformationBinding;
import com.rennonix.yepin.utils.pickerview.PickerEntity;

import app.common.StatusBarUtil;

public class NewUserInformationActivity extends BaseActivity<ActivityNewUserInformationBinding, InfoViewModel> {



    @Override
    public void initParams() {
        // Sets a light status bar with a white background.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_new_user_information;
    }

    @Override
    public InfoViewModel createViewModel() {
        // Passes this Activity as the context because InfoViewModel casts it to Activity to finish
        // after an update.
        return new InfoViewModel(App.Companion.getInstance(), this);
    }

    @Override
    public void onInitialized() {
        // The gender and birthday observers write the same views bindUserInfo fills (etSex and
        // etBirthday), so the latest emission wins.
        viewModel.infoLiveData.observe(this, result -> bindUserInfo(result));
        viewModel.genderLiveData.observe(this, result -> showGender(result));
        viewModel.birthdayLiveData.observe(this,this::showBirthday);
    }
    private void bindUserInfo(JSONObject data) {
        binding.nameEditText.setText(data.getString("nickname"));

        // A null gender leaves etSex unchanged. "0" shows 男 and anything else 女.
        if (data.getString("gender") != null){
           binding.etSex.setText(data.getString("gender").equals("0") ? "男" : "女");
        }
        binding.etBirthday.setText(data.getString("birthday"));
        // etYepinNumber shows the profile's "username" value.
        binding.etYepinNumber.setText(data.getString("username"));
    }

    private void showGender(PickerEntity data){
        // Shows the entity's value, the same text generGegender compares when submitting.
        binding.etSex.setText(data.value);
    }

    private void showBirthday(String data){
        binding.etBirthday.setText(data);
    }
}
