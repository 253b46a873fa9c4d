/*
 * Binds one Task into an item_enterprise_task_record_list row for both record fragments: name,
 * amount, creation time text, and a type badge whose label, background and budget caption depend
 * on taskType. Implementing LoadMoreModule gives the quick adapter its load-more support.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.release.record

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.task.Task

class EnterpriseTaskRecordListAdapter :
    BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_enterprise_task_record_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Task) {
        holder.setText(R.id.taskTitle, item.name)
        holder.setText(R.id.taskBudget, item.amount.toString())

        val taskType = holder.getView<TextView>(R.id.taskType)
        // Only taskType 1 gets "零工" on the purple background; any other value, such as 0 or 2,
        // falls to "兼职" on orange.
        if (item.taskType == 1) {
            taskType.text = "零工"
            taskType.setBackgroundResource(R.drawable.bg_corner_purple_light_1270)
        } else {
            taskType.text = "兼职"
            taskType.setBackgroundResource(R.drawable.bg_corner_orange_light_1270)
        }
        // This uses the same test as the badge, so a taskType of 2 shows "兼职" beside "日薪", while 1
        // pairs "零工" with "薪酬".
        holder.setText(R.id.taskBudgetType, if (item.taskType == 1) "薪酬" else "日薪")

        holder.setText(R.id.taskCreateTime, item.createTimeText)
    }
}
