/*
 * Reads the work channel items and saves an edited selection, reporting to one Callback2 view
 * under the tags "list" and "update". refresh() is only a second name for load(), so both issue
 * the same request. The update success passes null as the result, so the view learns only that the
 * save completed and gets no new data.
 */
package app.filter.workfilter;

import androidx.annotation.Nullable;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.domain.workfilter.WorkFilterDomain;

import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import api.JobApiService;

public class WorkFilterEditPresenter extends BasePresenter {

    private Callback2<BaseCustomViewModel> view;

    public WorkFilterEditPresenter(Callback2<BaseCustomViewModel> view) {

        this.view = view;
    }

    public void load() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getWorkChannelItems(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                WorkFilterDomain domain = apiResponse.getData(WorkFilterDomain.class);
                view.onResult(domain, "list");
            }
        });
    }

    public void refresh() {
        load();
    }

    /**
     * The ids string goes to updateWorkChannel exactly as given, with no splitting or checking
     * here.
     */
    public void update(String ids) {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).updateWorkChannel(ids), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                view.onResult(null, "update");
            }
        });
    }
}
