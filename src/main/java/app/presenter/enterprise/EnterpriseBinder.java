/*
 * Looks up a company by code and binds the user to a company by id, reporting results to one
 * Callback2 under the tags search and bind. A successful bind also records the company id in the
 * app-wide DataInfoKt value, so other screens can read it.
 */
package app.presenter.enterprise;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.domain.EnterpriseDomain;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

@SuppressLint("CheckResult")
@RequiresApi(api = Build.VERSION_CODES.N)
public class EnterpriseBinder extends BasePresenter {
    public Callback2<Object> callback;

    public EnterpriseBinder(Callback2<Object> callback) {
        this.callback = callback;
    }

    public void bindEnterprise(int companyId){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).bindCompany(companyId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
               // Stored before the callback, so a receiver reading COMPANY_ID already sees the new
               // id; nothing is stored unless the request succeeds.
               DataInfoKt.setCOMPANY_ID(companyId);
               callback.onResult(response.getObject(Object.class),"bind");
            }
        });
    }

    public void searchEnterprise(String companyCode){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).searchCompanyByCode(companyCode), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
                // A result without an id counts as not found and is sent as null; for a found
                // company the data is parsed a second time to build the value passed on.
                if (response.getObject(EnterpriseDomain.class).getId()!=null){
                    callback.onResult(response.getObject(EnterpriseDomain.class),"search");
                }else {
                    callback.onResult(null,"search");
                }
            }
        });
    }


}
