/*
 * Loads one page of reply entries, parses them into AnswerQuestionDomain items and passes them to
 * the callback.
 */
package app.presenter.answerquestion;

import androidx.annotation.Nullable;

import com.rennonix.yepin.domain.AnswerQuestionDomain;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

import java.util.List;

public class AnswerQuestionLoader extends BasePresenter {
    public Callback2<List<AnswerQuestionDomain>> callback;
    public AnswerQuestionLoader(Callback2<List<AnswerQuestionDomain>> callback) {
        this.callback=callback;
    }

    /**
     * page goes straight to getReplyList after a fixed first argument of 1; the list is delivered
     * under the tag lsit, so receivers must match that exact spelling.
     */
    public void loadQuestions(int page){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getReplyList(1,page), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                List<AnswerQuestionDomain> domains=response.getList(AnswerQuestionDomain.class);
                callback.onResult(domains,"lsit");
            }
        });
    }
}
