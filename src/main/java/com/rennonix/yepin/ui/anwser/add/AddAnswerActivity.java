/*
 * Lets the user post a new question with a title, a description and one chosen topic category.
 * Categories from AddAnswerViewModel feed initPicker, which builds an options picker; choosing an
 * entry sets selectedId and shows the chosen name. AddTopAnswer validates the title, the
 * description and the selection, sends them through JobApiService.addAnswerTopic, and closes the
 * screen on success. Back presses open a confirmation dialog that finishes the activity only when
 * the exit button is chosen.
 */
package com.rennonix.yepin.ui.anwser.add;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityAddAnswerBinding;
import com.rennonix.yepin.domain.AnswerDomain;
import com.rennonix.yepin.utils.pickerview.PickerEntity;

import api.JobApiService;
import app.base.ApiResponse;
import app.common.StatusBarUtil;
import app.common.ToastUtils;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

import java.util.ArrayList;
import java.util.List;

public class AddAnswerActivity extends BaseActivity<ActivityAddAnswerBinding, AddAnswerViewModel> {

    /**
     * Null until a non-empty category list arrives, which is why showPicker checks it.
     */
    private OptionsPickerView<PickerEntity> picker;
    /**
     * -1 means no topic has been chosen, and AddTopAnswer refuses to submit while it holds this
     * value.
     */
    private int selectedId=-1;

    @Override
    public void onInitialized() {
        viewModel.answers.observe(this, this::initPicker);
    }

    private void initPicker(List<AnswerDomain> items) {
        // An empty list leaves picker null, so the topic chooser never opens.
        if (items.size() < 1) {
            return;
        }
        List<PickerEntity> pickerItems = new ArrayList<>();

        for (AnswerDomain category : items) {
            // The category id travels as the entry's string key and is parsed back to int on
            // selection; id 12 becomes key "12" and then 12 again.
            pickerItems.add(new PickerEntity(String.valueOf(category.getId()), category.getName()));
        }
        // The listener closes over pickerItems, so the selected index always refers to the same
        // list the picker displays.
        picker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> onOptionSelected(pickerItems, options1, options2, options3, v)).build();
        picker.setPicker(pickerItems);
    }

    private void onOptionSelected(List<PickerEntity> pickerItems, int options1, int options2, int options3, View v) {
        // Only options1 is used because a single-level list is set; the other wheel indexes and
        // the view are ignored.
        selectedId = Integer.parseInt(pickerItems.get(options1).getKey());
        binding.submitText.setText(pickerItems.get(options1).getValue());
        binding.submitText.setVisibility(View.VISIBLE);
    }

    public void AddTopAnswer(View view)
    {
        String content=binding.contentEdit.getText().toString();
        String topic=binding.titleEdit.getText().toString();
        // Checks run in the order title, description, topic, so only the first missing field is
        // reported; text made only of spaces passes, since isEmpty is used.
        if(topic.isEmpty())
        {
            ToastUtils.showToast(this, "请输入问题");
            return;
        }
        if(content.isEmpty())
        {
            ToastUtils.showToast(this, "请输入问题描述");
            return;
        }
        if(selectedId==-1)
        {
            ToastUtils.showToast(this, "请选择话题");
            return;
        }
        // Sends the parsed category id, the title and the description; only onSuccess is
        // overridden here.
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).addAnswerTopic(selectedId,topic,content), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse responses) {
                ToastUtils.showToast(AddAnswerActivity.this, "发布成功");
                finish();
            }
        });
    }

    public void checkBox(View view)
    {
        // Inverts the checkbox's checked state each time this handler runs.
        binding.checkBox.setChecked(!binding.checkBox.isChecked());
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_answer;
    }

    @Override
    public int getVariableId() {
        // data-binding variable id
        return 3;
    }

    @Override
    public AddAnswerViewModel createViewModel() {
        return new AddAnswerViewModel(App.Companion.getInstance());
    }

    @Override
    public void initParams() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void onBackPressed()
    {
        // Held in a local so the dialog listener can finish this activity.
        Activity activity=this;
        // super.onBackPressed is not called, so the back key alone never closes the screen; "继续编辑"
        // has a null listener and only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("现在退出，内容将会丢失。")
                .setPositiveButton("继续编辑", null)
                .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).create().show();
    }

    public void showPicker(View view) {
        // The picker only exists once categories have been loaded
        if (picker != null) {
            picker.show();
        }
    }
}
