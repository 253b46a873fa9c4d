/*
 * Holds the profile form's state and drives its pickers: gender comes from selectMale,
 * selectFemale or an options picker, birthday from a date picker, and the avatar from
 * ImageGridActivity. CompanyPresenter does the network work, with uploadFile for the avatar and
 * updateCompany for the whole form. It reports back through onResult, where the tag decides
 * whether the reply updates avatarPath or finishEvent. EditUserActivity observes the LiveData
 * fields to update its views and closes when finishEvent turns true.
 */
package com.rennonix.yepin.ui.login.userInfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.utils.pickerview.PickerEntity;

import app.base.callback.Callback2;
import app.common.ToastUtils;
import app.picker.PickerUtils;
import app.ui.company.CompanyPresenter;

import com.lzy.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

public class UserInfoEditViewModel extends BaseViewModel<CompanyPresenter> implements PickerUtils.OnEntitiesSelectedListener, PickerUtils.OnDateSelectedListener, Callback2 {

    public ObservableField<String> username;
    public MutableLiveData<PickerEntity> genderEntity;
    public MutableLiveData<String> birthday;
    public MutableLiveData<Boolean> finishEvent;
    /**
     * Holds the local file path after picking, then whatever the upload reply returns; it stays
     * null if no avatar is chosen and is passed as-is to updateCompany.
     */
    public ObservableField<String> avatarPath;
    public MutableLiveData<Boolean> genderMaleChecked;
    public CompanyPresenter presenter;
    public com.bigkoo.pickerview.view.TimePickerView photoPicker;
    public Context context;

    public UserInfoEditViewModel(@NonNull Application application, Context context) {
        super(application);
        username = new ObservableField<>();
        genderEntity = new MutableLiveData<>();
        birthday = new MutableLiveData<>();
        finishEvent = new MutableLiveData<>();
        avatarPath = new ObservableField<>();
        genderMaleChecked = new MutableLiveData<>();
        this.context = context;
        presenter = new CompanyPresenter(this);
        // Built once with this as its date listener; onOptionClicked(2) shows it, and its choice
        // arrives in onDateSelected.
        photoPicker = PickerUtils.createDatePicker(photoPicker, context, this);
    }

    @Override
    public void onResult(Object object, String tag) {
        // Tag "file" marks the upload reply; any other tag is taken as the submit reply. There
        // Boolean.parseBoolean gives true only for "true" in any case, so "TRUE" closes the form
        // and "1" does not.
        if(tag.equals("file")){
            avatarPath.set(object.toString());
        }else{
            finishEvent.setValue(Boolean.parseBoolean(object.toString()));
        }
    }

    @Override
    public void onDateSelected(String data) {
        birthday.setValue(data);
    }

    @Override
    public void onEntitiesSelected(List<PickerEntity> entity) {
        // Only the first selected entity is kept, since the gender picker offers a single list.
        genderEntity.setValue(entity.get(0));
    }

    public void selectMale(View view){
        genderMaleChecked.setValue(true);
        genderEntity.setValue(new PickerEntity(String.valueOf(1), "男"));
    }

    /**
     * Configures the shared ImagePicker for one cropped rectangular image; request code 10 is what
     * EditUserActivity.onActivityResult matches.
     */
    public void pickAvatar(View view){
        ImagePicker.getInstance().setSelectLimit(1);
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
        Intent intent = new Intent(context, ImageGridActivity.class);
        ((Activity) view.getContext()).startActivityForResult(intent, 10);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void uploadAvatar(String path){
        presenter.uploadFile(path);
    }

    public void selectFemale(View view){
        genderMaleChecked.setValue(false);
        genderEntity.setValue(new PickerEntity(String.valueOf(0), "女"));
    }

    /**
     * Username, gender and birthday are checked in that order; the first missing one shows its
     * toast and stops, so nothing is sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void submit(){
        if (username.get() == null || username.get().isEmpty()) {
            ToastUtils.showToast(context, "用戶名不能为空");
            return;
        }
        if (genderEntity.getValue() == null || genderEntity.getValue().value.isEmpty()) {
            ToastUtils.showToast(context, "性别为必选项");
            return;
        }
        if (birthday.getValue() == null || birthday.getValue().isEmpty()) {
            ToastUtils.showToast(context, "生日为必选项");
            return;
        }
        // The gender code is taken from the display value: "男" sends 0, and any other value, such
        // as "女", sends 1.
        presenter.updateCompany(username.get(),avatarPath.get(), (!genderEntity.getValue().value.equals("男")) ? 1 : 0, birthday.getValue());
    }

    public ObservableField<String> getUsername() {
        return username;
    }

    /**
     * Index 1 opens the gender options and 2 the date picker; any other index does nothing.
     */
    public void onOptionClicked(int index){
        switch (index){
            case 1:{
                List<PickerEntity> gender = new ArrayList<>();
                gender.add(new PickerEntity(String.valueOf(1), "男"));
                gender.add(new PickerEntity(String.valueOf(0), "女"));
                PickerUtils.showOptionsPicker(context, gender, this::onEntitiesSelected);
                break;
            }
            case 2:{
                photoPicker.show();
                break;
            }
        }
    }

    public void back(View view){
        ((Activity)view.getContext()).finish();
    }
}
