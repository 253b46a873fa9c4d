/*
 * Declares a view that receives job responses and a presenter that posts a job map or loads a job
 * detail by an integer.
 */
package com.rennonix.yepin.mvp.contract

import app.base.ApiResponse
import app.base.view.BaseView

interface MyJobContract {

    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        fun onInfoResult(response: ApiResponse?)
    }

    interface Presenter {
        fun addJob(map: Map<String, Any>?)
        fun getJob(type: Int)
    }

}
