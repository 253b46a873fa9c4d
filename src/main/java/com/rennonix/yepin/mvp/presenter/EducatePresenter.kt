/*
 * Loads one of three lists, education, work history or training, chosen by type, and hands the
 * response to the view. Here clearState runs after the observable is built but before the
 * subscription starts.
 */
package com.rennonix.yepin.mvp.presenter

import com.rennonix.yepin.App
import com.rennonix.yepin.mvp.contract.EducateContract
import api.JobApiService
import app.base.ApiResponse
import com.rennonix.yepin.base.mvp.BasePresenter
import app.net.ApiObserver

class EducatePresenter : BasePresenter<EducateContract.View>(), EducateContract.Presenter {

    override fun getInfo(type: Int) {
        val observable = if (type == 1) {//教育经历
            create(JobApiService::class.java).getEducationList()
        } else if (type == 2) {//工作经历
            create(JobApiService::class.java).getWorkList()
        } else if (type == 3) {//我的培训
            create(JobApiService::class.java).getMyTrainList()
        } else {
            null
        }
        App.getInstance().clearState()
        // Errors get only the default ApiObserver handling, and the view is not called.
        addSubscribe(observable!!, object : ApiObserver<ApiResponse?>(view) {
            override fun onSuccess(b1: ApiResponse?) {
                if (view != null) {
                    view.onInfoResult(b1)
                }
            }
        })
    }
}
