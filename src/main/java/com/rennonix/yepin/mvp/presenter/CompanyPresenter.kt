/*
 * Sends a company-profile update and reports the outcome through onInfoResult. The view receives
 * the response on success and null on any error, so it must treat null as failure.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.mvp.contract.CompanyContract
import api.JobApiService
import app.base.ApiResponse
import com.rennonix.yepin.base.mvp.BasePresenter
import app.net.ApiObserver

class CompanyPresenter : BasePresenter<CompanyContract.View>(), CompanyContract.Presenter {
    override fun profile(params: Map<String, Any>) {
        addSubscribe(create(JobApiService::class.java).updateCompanyProfile(params), object : ApiObserver<ApiResponse?>(view) {
            override fun onSuccess(data: ApiResponse?) {
                view?.onInfoResult(data)
            }

            // The base observer's error handling runs before the view is told about the failure.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onInfoResult(null)
            }
        })
    }
}
