/*
 * Submits an interview request map through JobApiService and delivers the response to the view; on
 * failure it only closes the loading indicator after the base observer's error handling.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.mvp.contract.InterviewContract
import api.JobApiService
import app.base.ApiResponse
import com.rennonix.yepin.base.mvp.BasePresenter
import app.net.ApiObserver

class InterviewPresenter : BasePresenter<InterviewContract.View>(),
    InterviewContract.Presenter {

    override fun jobsInterview(map: Map<String, Any>?) {
        val apiService: JobApiService = create(JobApiService::class.java)
        // The map must be non-null here; a null map throws before any request is created.
        addSubscribe(apiService.jobsInterview(map!!), object : ApiObserver<ApiResponse?>(view) {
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
