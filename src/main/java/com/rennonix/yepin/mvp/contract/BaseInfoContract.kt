/*
 * Pairs a view that receives edit and info responses with a presenter that edits info from a map
 * or fetches it by integer type.
 */
package com.rennonix.yepin.mvp.contract

import app.base.ApiResponse
import app.base.view.BaseView

interface BaseInfoContract {

    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        fun onEditResult(response: ApiResponse?)
        fun onInfoResult(response: ApiResponse?)
    }

    interface Presenter {
        fun editInfo(map: Map<String, Any>)
        fun getInfo(type: Int)
    }
}
