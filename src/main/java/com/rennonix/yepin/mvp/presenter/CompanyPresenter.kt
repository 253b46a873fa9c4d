package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.mvp.contract.CompanyContract
import app.common.core.api.ApiService
import app.common.core.base.ApiResponse
import app.common.core.base.mvp.BasePresenter
import app.common.core.net.ApiCallback

class CompanyPresenter : BasePresenter<CompanyContract.View>(), CompanyContract.Presenter {
    override fun profile(params: Map<String, Any?>?) {
        addSubscribe(create(ApiService::class.java).getCompanyProfile(params), object : ApiCallback<ApiResponse?>(view) {
            override fun onSuccess(data: ApiResponse?) {
                view?.onInfoResult(data)
            }

            // Base error handling runs first, then the view still gets onInfoResult, with null, so
            // each request ends in exactly one call and null marks failure.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onInfoResult(null)
            }
        })
    }
}
