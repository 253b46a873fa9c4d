/*
 * Binds each Task to an item_index_task row: name, amount, a type badge and captions chosen by
 * taskType, district with an optional distance, and company name; LoadMoreModule lets the list
 * page in more rows.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.widget.TextView
import app.common.CommonUtils
import app.common.LocationHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.task.Task

class SearchTaskListAdapter : BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_index_task), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Task) {
        holder.setText(R.id.taskNameTextView, item!!.name)
        holder.setText(R.id.salaryTextView, item.amount.toString())
        val typeTextView = holder.getView<TextView>(R.id.typeTextView)
        // taskType 1 picks the first label, badge drawable and caption; any other value, including
        // 0, gets the second of each.
        typeTextView.text = if (item.taskType == 1) "零工" else "兼职"
        typeTextView.setBackgroundResource(if (item.taskType == 1) R.drawable.ic_blue_rectangle_corner_yello else R.drawable.ic_blue_rectangle_corner)
        holder.setText(R.id.priceTimeTextView, if (item.taskType == 1) "薪酬" else "日薪")

        // 功能: 获取数据显示内容，不能为空
        var address = if (item.districtCn == null) "" else item.districtCn
        // Distance is appended only when the device latitude and the task's companyMapX are both
        // nonzero; companyMapX goes in the longitude slot and companyMapY in the latitude slot.
        if (LocationHelper.getInstance().latitude != 0.0 && item.companyMapX != 0.0) {
            // 功能: 计算两点之间的距离
            val distance = CommonUtils.getDistance(
                LocationHelper.getInstance().longitude, LocationHelper.getInstance().latitude,
                item.companyMapX, item.companyMapY
            )
            // With a null districtCn this gives a leading space before the distance.
            address = address + " " + distance
        }
        holder.setText(R.id.addressTextView, address)
        holder.setText(R.id.companyNameTextView, item.companyName)
    }
}
