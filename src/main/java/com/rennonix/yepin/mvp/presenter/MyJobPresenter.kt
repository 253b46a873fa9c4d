/*
 * Posts new jobs and loads job details through JobApiService, clearing App state before each
 * request and passing responses to the view. Both calls dismiss the loading indicator on error
 * after the base handling, and addJob also turns one server error case into a normal view result.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.App
import com.rennonix.yepin.mvp.contract.MyJobContract
import api.JobApiService
import app.base.ApiResponse
import com.rennonix.yepin.base.mvp.BasePresenter
import app.net.ApiObserver
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.http.ApiException

class MyJobPresenter : BasePresenter<MyJobContract.View>(), MyJobContract.Presenter {

    override fun addJob(map: Map<String, Any>?) {
        App.getInstance().clearState()
        // A null map throws before the request is created.
        addSubscribe(
            create(JobApiService::class.java).addJob(map!!),
            object : ApiObserver<ApiResponse?>(view) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (view != null) {
                        // Loading is dismissed first; after that, only an ApiException with
                        // errCode 2 has its raw data parsed into an ApiResponse and passed to
                        // onInfoResult, and all other errors stop here.
                        view.dismissLoading()
                        // code 2 (the plan allows no more jobs) goes on to the view, which opens the pay page
                        if (e is ApiException && e.errCode == 2) view?.onInfoResult(JSON.parseObject(e.data, ApiResponse::class.java))
                    }
                }

                override fun onSuccess(b1: ApiResponse?) {
                    if (view != null) {
                        view.onInfoResult(b1)
                    }
                }
            })
    }

    override fun getJob(type: Int) {
        App.getInstance().clearState()
        val apiService: JobApiService = create(JobApiService::class.java)
        // The integer is passed unchanged to getJobDetail.
        addSubscribe(apiService.getJobDetail(type), object : ApiObserver<ApiResponse?>(view) {
            override fun onError(e: Throwable) {
                super.onError(e)
                if (view != null) {
                    view.dismissLoading()
                }
            }

            override fun onSuccess(b1: ApiResponse?) {
                if (view != null) {
                    view.onInfoResult(b1)
                }
            }
        })
    }
}
