/*
 * Declares a view that receives a single info response and a presenter that fetches one list
 * chosen by an integer type.
 */
package com.rennonix.yepin.mvp.contract

import app.base.ApiResponse
import app.base.view.BaseView

interface EducateContract {
    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        fun onInfoResult(response: ApiResponse?)
    }

    interface Presenter {
        fun getInfo(type: Int)
    }
}
