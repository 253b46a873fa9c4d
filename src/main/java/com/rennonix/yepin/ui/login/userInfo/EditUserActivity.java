/*
 * Profile form that PasswordLoginFragment opens after a first login, bound to
 * UserInfoEditViewModel. Observers turn the view-model's gender, birthday and male flag into label
 * text and check-mark visibility, and a true finishEvent closes the form. The avatar flow starts
 * in the view-model's pickAvatar and returns here in onActivityResult, which shows the chosen
 * image and hands its path back for upload.
 */
package com.rennonix.yepin.ui.login.userInfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityEditUserBinding;
import com.rennonix.yepin.utils.pickerview.PickerEntity;

import app.common.ImageLoader;
import app.common.StatusBarUtil;

import java.util.List;

public class EditUserActivity extends BaseActivity<ActivityEditUserBinding, UserInfoEditViewModel> {

    // Binding variable id of the view model
    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void onInitialized() {
        viewModel.genderEntity.observe(this,this::showGender);
        viewModel.birthday.observe(this,this::showBirthday);
        // True shows the male check mark and hides the female one; false does the reverse.
        viewModel.genderMaleChecked.observe(this,this::toggleAvatarPlaceholder);
        viewModel.finishEvent.observe(this,this::onFinishRequested);
    }

    @Override
    public void initParams() {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only requestCode 10, which pickAvatar uses, together with resultCode 1004.
        if (resultCode == 1004 && requestCode == 10) {
            List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only the first item is used; pickAvatar limits the picker to one image.
            if (images != null && images.size() > 0) {
                // The local path is stored first; when the upload reply arrives with tag "file",
                // the view-model replaces it with the reply's value.
                viewModel.avatarPath.set(images.get(0).filePath);
                ImageLoader.loadObject(this, images.get(0).filePath, binding.avatarImage);
                binding.avatarPlaceholder.setVisibility(View.GONE);
                binding.avatarHint.setVisibility(View.GONE);
                viewModel.uploadAvatar(images.get(0).filePath);
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_edit_user;
    }

    @Override
    public UserInfoEditViewModel createViewModel() {
        // This activity is the context the view-model uses for toasts, pickers and the picker
        // intent.
        return new UserInfoEditViewModel(App.Companion.getInstance(),this);
    }

    private void showGender(PickerEntity entity){
        binding.genderText.setText(entity.value);
        binding.genderText.setTextColor(getResources().getColor(R.color.textColorNormal));
    }

    private void showBirthday(String birthday){
        binding.birthdayText.setText(birthday);
        binding.birthdayText.setTextColor(getResources().getColor(R.color.textColorNormal));
    }

    private void toggleAvatarPlaceholder(Boolean isMale){
        if(isMale){
            binding.maleCheck.setVisibility(View.VISIBLE);
            binding.femaleCheck.setVisibility(View.GONE);
        }else{
            binding.maleCheck.setVisibility(View.GONE);
            binding.femaleCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A false result leaves the form open so it can be submitted again.
     */
    private void onFinishRequested(Boolean requestResult){
        if(requestResult){
            finish();
        }
    }

}
