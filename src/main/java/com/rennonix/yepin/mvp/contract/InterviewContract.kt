/*
 * Groups, inside a class rather than an interface, a view that receives interview responses and a
 * presenter that submits a nullable request map.
 */
package com.rennonix.yepin.mvp.contract

import app.base.ApiResponse
import app.base.view.BaseView

class InterviewContract {

    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        fun onInfoResult(response: ApiResponse?)
    }

    interface Presenter {
        fun jobsInterview(map: Map<String, Any>?)
    }

}
