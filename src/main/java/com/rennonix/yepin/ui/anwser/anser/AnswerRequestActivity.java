/*
 * Shows one question, with its author, category and description, plus the list of answers to it.
 * initView reads the question id from the "id" intent extra and starts the answer load.
 * onInitialized fetches the question details from JobApiService.getAnswerOne, fills the header
 * views, and observes AViewModel.answers to rebuild the RecyclerView adapter. onResume reloads the
 * answers, so coming back from MyAnserActivity shows a fresh list.
 */
package com.rennonix.yepin.ui.anwser.anser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityAnswerRequestBinding;
import com.rennonix.yepin.domain.AnswerChildDomain;
import com.rennonix.yepin.domain.AnswerQuestionDomain;
import com.rennonix.yepin.ui.anwser.my.MyAnserActivity;

import api.JobApiService;
import app.base.ApiResponse;
import app.common.ImageLoader;
import app.common.StatusBarUtil;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

import java.util.List;

public class AnswerRequestActivity extends BaseActivity<ActivityAnswerRequestBinding, AViewModel> {

    private AnswerQuestionAdapter adapter;
    /**
     * Set from the "id" extra and used for the details request, the answer loads and the extra
     * passed to MyAnserActivity.
     */
    private int answerId;

    @Override
    public void onInitialized() {

        // Reads answerId as set by initView; before that the field holds 0.
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getAnswerOne(this.answerId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                AnswerChildDomain domain = response.getData(AnswerChildDomain.class);
                // Each field is written only when present, so missing values keep the layout's
                // defaults, except the nickname, which falls back to "匿名".
                if(domain.getTopic()!=null)
                {
                    binding.topicText.setText(domain.getTopic());
                }
                if(domain.getCategoryName()!=null)
                {
                    // An empty category name shows "未选择" instead of a blank label.
                    binding.categoryText.setText(domain.getCategoryName().isEmpty()?"未选择":domain.getCategoryName());
                }
                if(domain.getUserAvatar()==null)
                {
                    // A null avatar becomes an empty string, so the concatenated URL is just the
                    // base address and does not end in the text "null".
                    domain.setUserAvatar("");
                }
                // user_masked_bg serves as both the placeholder and the error image.
                ImageLoader.loadUrlCroppedSized(context, "https://assets.example"+domain.getUserAvatar(), binding.avatarImage, R.drawable.user_masked_bg, R.drawable.user_masked_bg);
                if(domain.getTcontent()!=null)
                {
                    binding.contentText.setText(domain.getTcontent());
                }
                if(domain.getUserNickname()!=null)
                {
                    binding.nicknameText.setText(domain.getUserNickname());
                }else{
                    binding.nicknameText.setText("匿名");
                }

            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewModel.answers.observe(this, this::showAnswers);
    }

    private void showAnswers(List<AnswerQuestionDomain> list) {
        // The empty view is shown first and hidden only when at least one answer exists; an empty
        // list returns early and leaves any earlier adapter attached.
        binding.emptyView.setVisibility(View.VISIBLE);
        if (list.size() < 1) {
            return;
        }
        binding.emptyView.setVisibility(View.GONE);
        // Each result gets a new adapter instead of updating the existing one.
        adapter = new AnswerQuestionAdapter(list);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        // The launching intent supplies the question id under "id"; getInt yields 0 when the key
        // is absent.
        answerId = getIntent().getExtras().getInt("id");
        viewModel.loadAnswers(answerId);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_answer_request;
    }

    @Override
    public int getVariableId() {
        // data-binding variable id
        return 3;
    }

    @Override
    public AViewModel createViewModel() {
        return new AViewModel(App.Companion.getInstance());
    }

    @Override
    public void initParams() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    public void myAnswer(View view) {
        // Forwards the same question id under the "id" key.
        startActivity(new Intent(context, MyAnserActivity.class).putExtra("id", answerId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen and requests the answers for the same id again.
        viewModel.loadAnswers(answerId);
    }
}
