/*
 * Fetches the task categories and passes them to a ListViewCallback as one list with no tag, since
 * this view receives only this kind of result. The request runs through the shared Retrofit client
 * and RxHelper, and the view is called only from the success handler.
 */
package app.filter.task;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.domain.TaskCategoryDomain;

import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.ListViewCallback;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import api.JobApiService;

import java.util.ArrayList;
import java.util.List;

public class TaskCategoryPresenter extends BasePresenter {

    private ListViewCallback<List<BaseCustomViewModel>> view;

    public TaskCategoryPresenter(ListViewCallback<List<BaseCustomViewModel>> view) {
        this.view = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void load() {

        loadCategories();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void loadCategories() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getTaskCategories(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                // A raw ArrayList is used so that TaskCategoryDomain items can be handed over as
                // List<BaseCustomViewModel>.
                ArrayList categories = new ArrayList<>();
                for (TaskCategoryDomain bean : apiResponse.getDataList(TaskCategoryDomain.class)) {
                    // Null entries in the parsed list are dropped, so the view may get fewer items
                    // than the response held, or an empty list.
                    if (bean != null) {
                        categories.add(bean);
                    }
                }
                view.onResult(categories);
            }
        });
    }
}
