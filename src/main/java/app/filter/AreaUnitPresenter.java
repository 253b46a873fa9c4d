/*
 * Loads two filter option lists, districts and company types, and hands each to one Callback2 view
 * as a list tagged "area" or "unit". load() starts both requests back to back without waiting for
 * either, so the callbacks may arrive in either order and the view has to key on the tag. Each
 * success handler copies the parsed data list item by item into a raw ArrayList, which lets the
 * typed domain objects pass as the List<BaseCustomViewModel> the view expects.
 */
package app.filter;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.user.jobs.JobListCompanyType;
import com.rennonix.yepin.domain.AreaCityDoamin;

import app.base.ApiResponse;
import com.rennonix.yepin.base.mvp.BasePresenter;
import app.base.callback.Callback2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;
import api.JobApiService;

import java.util.ArrayList;
import java.util.List;

public class AreaUnitPresenter extends BasePresenter {

    private Callback2<List<BaseCustomViewModel>> view;

    public AreaUnitPresenter(Callback2<List<BaseCustomViewModel>> view) {

        this.view = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void load() {

        loadAreas();
        loadCompanyTypes();
    }

    public void loadAreas() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getGenreDistrictList(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                // An empty response still reaches the view, as an empty list tagged "area".
                ArrayList areas = new ArrayList<>();
                for (AreaCityDoamin bean : apiResponse.getDataList(AreaCityDoamin.class)) {
                    areas.add(bean);
                }
                view.onResult(areas, "area");
            }
        });
    }


    public void loadCompanyTypes() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getJobListCompanyType(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {
                // This is the same copy as in loadAreas, with only the element type and the "unit"
                // tag differing.
                ArrayList datas = new ArrayList<>();
                for (JobListCompanyType bean : apiResponse.getDataList(JobListCompanyType.class)) {
                    datas.add(bean);
                }
                view.onResult(datas, "unit");
            }
        });
    }


}
