/*
 * Sends company transfer and unbind requests and reports each outcome to one Callback2, with the
 * response data parsed as a plain Object and tagged transfer or unbind. The class is marked as
 * needing API level 24, so lint expects callers to check the platform version first.
 */
package app.presenter.binding;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import api.JobApiService;
import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

@SuppressLint("CheckResult")
@RequiresApi(api = Build.VERSION_CODES.N)
public class PersonBindingHandler extends BasePresenter {
    public Callback2<Object> callback;

    public PersonBindingHandler(Callback2<Object> callback) {
        this.callback=callback;
    }

    /**
     * companyId and personCode are passed through unchanged; nothing is stored locally on success,
     * only the callback fires.
     */
    public void transferBinding(int companyId,String personCode){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).transferCompany(companyId,personCode), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
               callback.onResult(response.getObject(Object.class),"transfer");
            }
        });
    }
    /**
     * This method stores nothing itself; the receiver decides what to update when the unbind tag
     * arrives.
     */
    public void unbind(int companyId){
        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).unbindCompany(companyId), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse response) {
               callback.onResult(response.getObject(Object.class),"unbind");
            }
        });
    }
}
