/*
 * Fetches the personal service data and saves the chosen server, reporting to one Callback2 view
 * under "server" with the parsed PersonServiceDomain and under "bind" with null. Unlike the
 * company presenter, it holds no id of its own, only the view. Both calls use the shared Retrofit
 * client and RxHelper, and the view is told only about successes.
 */
package app.person;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.domain.PersonServiceDomain;

import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import api.JobApiService;

public class PersonServicePresenter extends BasePresenter {

    private Callback2<BaseCustomViewModel> view;

    public PersonServicePresenter(Callback2<BaseCustomViewModel> view) {

        this.view = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void load() {

        loadDomain();
    }

    public void loadDomain() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getCenterPersonalServer(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                PersonServiceDomain domain = apiResponse.getData(PersonServiceDomain.class);
                view.onResult(domain, "server");
            }
        });
    }

    /**
     * serverId is the only argument sent. On success the view gets null under "bind", so any
     * updated service data has to be fetched again through load().
     */
    public void bind(String serverId) {
        System.out.println("--------------" + serverId);
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).updatePersonalServers(serverId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                view.onResult(null, "bind");
            }
        });
    }
}
