/*
 * Binds each WithdrawalRecord to a withdrawal_record_item row, filling its time label and a
 * currency-prefixed amount; LoadMoreModule gives the adapter load-more support for paged lists.
 */
package com.rennonix.yepin.ui.activity.user.task.withdrawal.record

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.user.task.WithdrawalRecord

class WithdrawalRecordListAdapter :
    BaseQuickAdapter<WithdrawalRecord, BaseViewHolder>(R.layout.withdrawal_record_item), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: WithdrawalRecord) {
        holder.setText(R.id.timeTextView, item.txTimeText)
        // The raw txQuota follows the currency sign, so a value of -5 shows as "¥-5" with its
        // minus sign after the symbol.
        holder.setText(R.id.amountTextView, (if (item.txQuota >= 0) "¥" else "¥") + item.txQuota)
    }
}
