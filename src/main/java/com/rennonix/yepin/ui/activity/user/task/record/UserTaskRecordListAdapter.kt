/*
 * Binds each Task into a row of the task record list, and LoadMoreModule enables the adapter's
 * load-more support. Only taskType 1 gets the first label, background and settlement text; every
 * other value, including unexpected ones, falls to the second set. In the same way, only
 * taskCompleteType 3 shows the first state text, and anything else shows the second.
 */
package com.rennonix.yepin.ui.activity.user.task.record

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.task.Task

class UserTaskRecordListAdapter : BaseQuickAdapter<Task, BaseViewHolder>(R.layout.user_task_record_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Task) {
        holder.setText(R.id.positionNameTextView, item.name)
        holder.setText(R.id.amountTextView, item.amount.toString())
        holder.getView<TextView>(R.id.taskTypeTextView).text = if (item.taskType == 1) "零工" else "兼职"
        holder.getView<TextView>(R.id.taskTypeTextView)
            .setBackgroundResource(if (item.taskType == 1) R.drawable.bg_task_type_1 else R.drawable.bg_task_type_2)
        holder.setText(R.id.settlementTypeTextView, if (item.taskType == 1) "薪酬" else "日薪")
        holder.setText(R.id.stateTextView, if (item.taskCompleteType == 3) "已完成" else "进行中")
        holder.setText(R.id.enterpriseNameTextView, item.companyName)
    }
}
