/*
 * Declares a paged job-list view whose result carries the response, page number, advert list and
 * trade list, plus a latitude/longitude callback, and a presenter that fetches jobs per page,
 * requests location and has an onDestroy hook.
 */
package com.rennonix.yepin.mvp.contract

import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.Trade
import app.base.ApiResponse
import app.base.view.BaseView

interface JobsContract {

    interface View : BaseView {
        override fun showLoading()
        override fun dismissLoading()
        fun onJobResult(response: ApiResponse?, page: Int, advList: List<AdvBean?>?, tradeList: List<Trade>?)
        fun onLocalResult(lat: Double, lng: Double)//返回经纬度
    }

    interface Presenter {
        fun getJobs(map: Map<String, Any>, page: Int)
        fun onDestroy()
        fun getLocal()//获取位置
    }
}
