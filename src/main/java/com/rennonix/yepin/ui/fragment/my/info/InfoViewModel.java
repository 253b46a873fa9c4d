/*
 * Backs the profile editing screen. It loads the current profile when constructed, exposes
 * nickname, gender and birthday for the view, and validates them before sending them back.
 * InfoPresenter answers through onResult: "info" fills the fields and infoLiveData, and "update"
 * finishes the Activity. The gender options picker and the date picker write their choices into
 * genderLiveData and birthdayLiveData.
 */
package com.rennonix.yepin.ui.fragment.my.info;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.utils.pickerview.PickerEntity;

import app.base.callback.Callback2;
import app.ui.profile.InfoPresenter;
import app.common.ToastUtils;
import app.picker.PickerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile editor. InfoPresenter reports "info" and "update" through onResult, and the pickers
 * report through the two listener interfaces.
 */
public class InfoViewModel extends BaseViewModel<InfoPresenter> implements PickerUtils.OnEntitiesSelectedListener, PickerUtils.OnDateSelectedListener, Callback2<JSONObject> {


    /**
     * Created once in the constructor and shown by showPicker(2).
     */
    public com.bigkoo.pickerview.view.TimePickerView pickerView;
    public Context context;
    /**
     * Starts empty, is replaced by the avatar from an "info" result, and is sent back unchanged by
     * submit.
     */
    public String avatar = "";

    public ObservableField<String> nicknameField = new ObservableField<>();
    public MutableLiveData<JSONObject> infoLiveData = new MutableLiveData<>();
    public MutableLiveData<PickerEntity> genderLiveData = new MutableLiveData<>();
    public MutableLiveData<String> birthdayLiveData = new MutableLiveData<>();
    public InfoPresenter model;

    public InfoViewModel(@NonNull Application application, Context mContext) {
        super(application);
        context = mContext;
        model = new InfoPresenter(this);
        model.loadInfo();
        // Registers this view model as the date listener, so a chosen date arrives in
        // onDateSelected.
        pickerView = PickerUtils.createDatePicker(pickerView, mContext, this);
        genderLiveData.setValue(new PickerEntity(String.valueOf(1), "男"));
        // The placeholder text doubles as a sentinel: submit rejects a birthday equal to it.
        birthdayLiveData.setValue("请选择生日");
    }

    @Override
    public void onDateSelected(String date) {
        birthdayLiveData.setValue(date);
    }

    public void back(View view) {
        ((Activity) view.getContext()).finish();
    }

    @Override
    public void onEntitiesSelected(List<PickerEntity> options) {
        // Keeps only the first selected option; an empty list would make get(0) throw.
        genderLiveData.setValue(options.get(0));
    }


    /**
     * The checks run in order and stop at the first failure. For example, nickname "abc" with the
     * birthday still "请选择生日" shows the birthday toast and sends nothing.
     */
    public void submit() {
        if (nicknameField.get() == null || nicknameField.get().isEmpty()) {
            ToastUtils.show(context, "用戶名不能为空");
            return;
        }

        if (genderLiveData.getValue().value.isEmpty()) {
            ToastUtils.show(context, "性别为必选项");
            return;
        }
        if (birthdayLiveData.getValue().isEmpty() || birthdayLiveData.getValue().equals("请选择生日")) {
            ToastUtils.show(context, "生日为必选项");
            return;
        }

        // Gender is sent as the int from generGegender, not as the entity's key.
        model.updateInfo(nicknameField.get(), avatar, generGegender(), birthdayLiveData.getValue());
    }

    public ObservableField<String> getNickname() {
        return nicknameField;
    }

    @Override
    public void onResult(JSONObject result, String type) {
        if (type.equals("info")) {
            if (result != null) {

                // Fastjson's getString returns null for an absent key, so avatar and the nickname
                // can become null here.
                avatar = result.getString("avatar");
                nicknameField.set(result.getString("nickname"));

                if (result.getString("gender") != null) {
                    // Maps "0" to 男 and any other value to 女, keeping the server string as the
                    // entity's key.
                    PickerEntity entity = new PickerEntity(result.getString("gender"), result.getString("gender").equals("0") ? "男" : "女");
                    genderLiveData.setValue(entity);
                } else {
                    genderLiveData.setValue(new PickerEntity("0", "男"));
                }

                // A missing birthday keeps the current value, which is the placeholder unless a
                // date was picked.
                if (result.getString("birthday") != null) {
                    birthdayLiveData.setValue(result.getString("birthday"));
                }

                // Published last, so the activity's bindUserInfo runs after the gender and
                // birthday observers.
                infoLiveData.setValue(result);
            }
        } else if (type.equals("update")) {
            ((Activity) context).finish();
        }
    }

    // The server encodes 男 as 0 and anything else as 1.
    private int generGegender(){
        if (genderLiveData.getValue().value.equals("男")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Case 1 opens the gender options, case 2 the date picker, and any other number does nothing.
     */
    public void showPicker(int tyeNumber) {
        switch (tyeNumber) {
            case 1:
                List<PickerEntity> count = new ArrayList<>();
                count.add(new PickerEntity(String.valueOf(1), "男"));
                count.add(new PickerEntity(String.valueOf(0), "女"));
                // The chosen entity comes back through onEntitiesSelected, the same method the
                // listener interface uses.
                PickerUtils.showOptionsPicker(context, count, this::onEntitiesSelected);
                break;
            case 2:
                pickerView.show();
                break;
            default:
                break;
        }
    }
}
