/*
 * Declares a paged résumé-list view whose result carries the response, page number, advert list
 * and trade list, and a presenter that fetches résumés from a filter map and a page number.
 */
package com.rennonix.yepin.mvp.contract

import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.Trade
import app.base.ApiResponse
import app.base.view.BaseView

interface ResumeContract {

    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        fun onJobResult(response: ApiResponse?, page: Int, advList: List<AdvBean?>?,tradeList: List<Trade>?)
    }

    interface Presenter {
        fun getResumes(map: Map<String, Any>,page: Int)
    }
}
