/*
 * Gathers the option lists for a job form and hands each to one Callback2 view as a list tagged by
 * what it holds. The lists are districts, education genres, experience genres and top job classes.
 * load() fires four independent requests in a row, so the view gets five callbacks in no fixed
 * order: "address1", "address2", "QS_education", "QS_experience" and "topClass". Every success
 * handler copies the parsed items into a raw ArrayList so the domain beans pass as
 * List<BaseCustomViewModel>.
 */
package app.options;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.GenreBean;
import com.rennonix.yepin.bean.GenreJob;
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

public class OptionsPresenter extends BasePresenter {

    /**
     * 选项视图。
     */
    private Callback2<List<BaseCustomViewModel>> view;

    public OptionsPresenter(Callback2<List<BaseCustomViewModel>> view) {

        this.view = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void load() {

        loadAreas();
        loadGenres("QS_education");
        loadGenres("QS_experience");
        loadJobs();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void loadAreas() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getGenreDistrictList(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {

                // areaList keeps every top-level district except one. childList is filled only
                // from that one district's children, so it stays empty when the response lacks it.
                ArrayList areaList = new ArrayList<>();
                ArrayList childList = new ArrayList<>();
                for (AreaCityDoamin bean : apiResponse.getDataList(AreaCityDoamin.class)) {
                    // area 1545 is not listed itself; its children form the second list
                    if (bean.getId() == 1545) {
                        childList.addAll(bean.getChild());
                    } else {
                        areaList.add(bean);
                    }
                }
                // Both lists are sent even when empty, address1 first and then address2, within
                // the same success call.
                view.onResult(areaList, "address1");
                view.onResult(childList, "address2");
            }
        });
    }


    /**
     * The alias doubles as the result tag. For example, loadGenres("QS_education") answers with
     * its list under the tag "QS_education", so the view can match the callback to the request.
     */
    public void loadGenres(final String alias) {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getGenreByAlias(alias), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {
                ArrayList datas = new ArrayList<>();
                for (GenreBean bean : apiResponse.getDataList(GenreBean.class)) {
                    datas.add(bean);
                }
                view.onResult(datas, alias);
            }
        });
    }

    public void loadJobs() {

        RxHelper.Companion.getInstance().subscribe(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).getGenreJobTopClass(), new ApiObserver<ApiResponse>() {
            @Override
            public void onSuccess(@Nullable ApiResponse apiResponse) {
                ArrayList datas = new ArrayList<>();
                for (GenreJob bean : apiResponse.getDataList(GenreJob.class)) {
                    datas.add(bean);
                }
                view.onResult(datas, "topClass");
            }
        });
    }
}
