/*
 * Binds each MoneyLogBean to a row layout. The order id and time get label prefixes, and the pay
 * type and status codes are mapped to display text. Because rows are recycled, the status text
 * color is set again on every bind.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.recharge.record

import android.content.res.ColorStateList
import android.widget.TextView
import app.common.CommonUtils as TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.MoneyLogBean

class EnterpriseTaskRecordListAdapter:
    BaseQuickAdapter<MoneyLogBean, BaseViewHolder>(R.layout.activity_enterprise_task_recharge_record_list_item), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MoneyLogBean) {
        holder.setText(R.id.tv_orderid,"订单编号："+item.orderid)
            .setText(R.id.tv_money,item.amount.toString())
            .setText(R.id.tv_status,item.status)
            .setText(R.id.tv_time,"操作时间："+TimeUtils.formatTime(item.createtime.times(1000), 1009))

        // Any paytype other than the two codes shows the transfer/remittance label.
        when(item.paytype){
            "alipay"->holder.setText(R.id.tv_paytype,"支付宝")
            "wechat"->holder.setText(R.id.tv_paytype,"微信支付")
            else->holder.setText(R.id.tv_paytype,"转账/汇款")
        }

        val statusView = holder.getView<TextView>(R.id.tv_status)
        // The first bind saves the view's original text colors in its tag. Later binds restore
        // them for unknown statuses, because a recycled view may still carry the orange or main
        // color from an earlier row.
        if (statusView.tag == null) statusView.tag = statusView.textColors
        // Known codes replace the raw status text set above; unknown codes keep showing the raw
        // value.
        when(item.status){
            "created"->{holder.setText(R.id.tv_status,"待支付")
                holder.setTextColorRes(R.id.tv_status,R.color.text_orange)
            }

            "paid"->{holder.setText(R.id.tv_status,"已支付")
                holder.setTextColorRes(R.id.tv_status,R.color.main_color)
            }
            else->statusView.setTextColor(statusView.tag as ColorStateList)


        }


    }
}
