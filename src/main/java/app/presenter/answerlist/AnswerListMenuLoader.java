/*
 * Requests the answer category list for the answer list screen and passes it, parsed into
 * AnswerDomain items, to the callback tagged menu.
 */
package app.presenter.answerlist;

import androidx.annotation.Nullable;

import com.rennonix.yepin.domain.AnswerDomain;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

import java.util.List;

public class AnswerListMenuLoader extends BasePresenter {
    public Callback2<List<AnswerDomain>> callback;

    public AnswerListMenuLoader(Callback2<List<AnswerDomain>> callback) {
    this.callback=callback;
    }
    
    /**
     * A new request starts on every call; the parsed list goes on unchanged, with no filtering or
     * empty check.
     */
    public void loadMenu(){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getAnswerCategoryList(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                List<AnswerDomain> answerDomains= response.getList(AnswerDomain.class);
                callback.onResult(answerDomains,"menu");
            }
        });
    }
}
