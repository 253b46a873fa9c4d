/*
 * Paged list of payment records built on LoadListFragment. onGetList fetches one page with
 * getMoneyLogList(page, 3), parses the page into MoneyLogBean items and passes them to
 * onGetListResult. initView attaches the adapter, enables load-more and sets up a vertical
 * RecyclerView. Each row shows the order id, amount, operation time, a channel label and a status
 * label colored by state.
 */
package com.rennonix.yepin.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.MoneyLogBean
import api.JobApiService
import app.common.CommonUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.base.ApiResponse

class PaymentRecordsFragment : LoadListFragment<MoneyLogBean>() {


    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getMoneyLogList(page,3),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(requestData: ApiResponse?) {
                    val datas=requestData?.parseList(MoneyLogBean::class.java)
                    // datas may be null when parsing yields nothing, and it is passed on
                    // unchanged. Only onSuccess is overridden, so errors go to ApiObserver's
                    // default handling.
                    onGetListResult(page,datas)
                }
            }
        )
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val adapter=Adapter()
        setupAdapter(adapter)
        setLoadMode(true)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter
    }


    inner class Adapter : BaseQuickAdapter<MoneyLogBean, BaseViewHolder>(
            R.layout.item_record), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: MoneyLogBean) {
            // tv_state is first set to the raw status text. The when block below replaces it with
            // a label only for "paid" and "created", so any other status shows as received.
            holder.setText(R.id.tv_title,"订单编号："+item.orderid)
                    .setText(R.id.tv_money,"${item.amount}")
                    .setText(R.id.tv_state,item.status)
                    .setText(R.id.tv_time, "操作时间："+ CommonUtils.formatTime(item.createtime*1000,1009))
            // Any paytype other than "wechat" or "alipay" gets the transfer/remittance label.
            when(item.paytype){
                "wechat"->{
                    holder.setText(R.id.tv_type, "微信支付")
                }
                "alipay"->{
                    holder.setText(R.id.tv_type, "支付宝")
                }
                else->{
                    holder.setText(R.id.tv_type, "转账/汇款")
                }
            }
            val stateView = holder.getView<TextView>(R.id.tv_state)
            // On the first bind of a recycled view, its original text colors are saved in the tag.
            // The else branch restores them, so a row reused from a "paid" or "created" item does
            // not keep that color.
            if (stateView.tag == null) stateView.tag = stateView.textColors
            when(item.status){
                "paid"->{
                    holder.setText(R.id.tv_state, "已支付")
                            .setTextColorRes(R.id.tv_state,R.color.main_color)
                }
                "created"->{
                    holder.setText(R.id.tv_state, "待支付")
                            .setTextColorRes(R.id.tv_state,R.color.text_orange)
                }
                else->{
                    stateView.setTextColor(stateView.tag as ColorStateList)
                }
            }
        }
    }

}
