/*
 * Declares a view that receives profile info responses and an edit-base-info callback, and a
 * presenter that sends a profile request map.
 */
package com.rennonix.yepin.mvp.contract

import app.base.ApiResponse
import app.base.view.BaseView

interface CompanyContract {

    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        fun onInfoResult(response: ApiResponse?)
        fun onToEditBaseInfo()
    }

    interface Presenter {
        fun profile(map: Map<String, Any>)
    }

}
