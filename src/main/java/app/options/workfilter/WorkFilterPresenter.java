/*
 * Runs a load, refresh and update cycle against the personal channel endpoints. load() fetches the
 * items and reports the parsed WorkFilterDomain under "list". update() saves an id string and
 * reports null under "update". Only success handlers reach the view.
 */
package app.options.workfilter;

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

public class WorkFilterPresenter extends BasePresenter {

    private Callback2<BaseCustomViewModel> view;

    public WorkFilterPresenter(Callback2<BaseCustomViewModel> view) {

        this.view = view;
    }

    public void load() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getPersonalChannelItems(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                WorkFilterDomain domain = apiResponse.getData(WorkFilterDomain.class);
                view.onResult(domain, "list");
            }
        });
    }

    /**
     * Issues the same request as load() and resets nothing, since the presenter keeps no state
     * between calls besides the view.
     */
    public void refresh() {
        load();
    }

    public void update(String ids) {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).updatePersonalChannel(ids), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                // The result is always null here, so the "update" tag alone signals that the save
                // succeeded.
                view.onResult(null, "update");
            }
        });
    }
}
