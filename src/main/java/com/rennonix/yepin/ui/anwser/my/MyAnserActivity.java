/*
 * Lets the user write a reply to one question, whose id arrives as the "id" intent extra. initView
 * reads that id and raises the keyboard on the editor. onInitialized then fetches the question for
 * the same id and shows its topic as the subtitle. publish posts the editor's text against that id
 * and closes the screen once the server accepts it. Both requests read answerId, so they rely on
 * initView having stored it first.
 */
package com.rennonix.yepin.ui.anwser.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityMyAnserBinding;
import com.rennonix.yepin.domain.AnswerChildDomain;

import api.JobApiService;
import app.base.ApiResponse;
import app.common.StatusBarUtil;
import app.common.ToastUtils;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

public class MyAnserActivity extends BaseActivity<ActivityMyAnserBinding, MyAViewModel> {
    /**
     * Question id from the launching intent; getInt yields 0 when the extras hold no "id" key.
     */
    public int answerId;
    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_anser;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void initParams() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initView() {
        answerId=getIntent().getExtras().getInt("id");
        // toggleSoftInput flips the keyboard's current state, so with the editor just focused it
        // normally opens the keyboard.
        binding.editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) MyAnserActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onInitialized() {
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit()
                .create(JobApiService.class).getAnswerOne(answerId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse data) {
                // The response body is mapped to AnswerChildDomain only to read its topic for the
                // subtitle.
                AnswerChildDomain childDomain=data.getData(AnswerChildDomain.class);
                binding.subtitleView.setText(childDomain.getTopic());
            }
        });
    }

    public void publish(View view){
       // Empty text stops here with a toast and no request; whitespace-only text still passes,
       // because only isEmpty is checked.
       if(binding.editText.getText().toString().isEmpty()){
           ToastUtils.show(this,"请输入您的回答");
           return;
       }
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit()
                .create(JobApiService.class).addReply(answerId,binding.editText.getText().toString()),new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse data) {
                ToastUtils.show(MyAnserActivity.this,"发布成功");
                // finish is reached only from onSuccess, so if the post does not succeed the
                // screen and the typed text stay in place.
                finish();
            }
        });
    }


}
