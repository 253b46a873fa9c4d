/*
 * Fetches the server list for one company and saves a chosen server binding, reporting each result
 * to a single Callback2 view. Both requests go through the shared Retrofit client from ApiClient
 * and are subscribed through RxHelper. Only the success handlers call the view, so it hears
 * nothing from this class when a request fails. The view tells results apart by tag: "server"
 * carries the parsed EnterpriseServerDomain, and "bind" carries null.
 */
package app.enterprise;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.domain.EnterpriseServerDomain;

import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import api.JobApiService;

public class EnterpriseServerPresenter extends BasePresenter {

    /**
     * Set once in the constructor and read by both load() and bind(), so bind() always targets
     * this company even after loadDomain was called with a different id.
     */
    private String companyId;
    private Callback2<BaseCustomViewModel> view;

    public EnterpriseServerPresenter(String companyId, Callback2<BaseCustomViewModel> view) {

        this.view = view;
        this.companyId = companyId;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void load() {

        loadDomain(companyId);
    }

    public void loadDomain(String companyId) {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getCenterCompanyServers(companyId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                EnterpriseServerDomain domain = apiResponse.getData(EnterpriseServerDomain.class);
                view.onResult(domain, "server");
            }
        });
    }

    public void bind(String serverId) {
        System.out.println("--------------" + serverId);
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).updateCompanyServers(companyId, serverId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                view.onResult(null, "bind");
            }
        });
    }
}
