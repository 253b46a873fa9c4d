/*
 * Binds each income record to a row: its memo text, a signed amount, the creation date as
 * yyyy-MM-dd, and a status label chosen by the sign of the balance.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.enterprises

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.user.recommendation.RecommendationIncomeRecord
import java.text.SimpleDateFormat
import java.util.Date

class RecommendationEnterprisesIncomeRecordListAdapter :
    BaseQuickAdapter<RecommendationIncomeRecord, BaseViewHolder>(R.layout.recommendation_income_record_item_layout),
    LoadMoreModule {

    /**
     * One formatter serves every row this adapter binds and formats in the device's default time
     * zone.
     */
    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun convert(holder: BaseViewHolder, item: RecommendationIncomeRecord) {
        holder.setText(R.id.contentTextView, item.memo)
        // Only positive amounts get an explicit plus sign: 5 shows as +5, -3 as -3 and 0 as 0.
        holder.setText(R.id.sumTextView, if (item.balance > 0) "+${item.balance}" else "${item.balance}")
        // createTime is in seconds
        holder.setText(R.id.dateTextView, dateFormat.format(Date(item.createTime * 1000)))
        // A negative balance selects the first label. Zero and positive balances both select the
        // second.
        holder.setText(R.id.hintTextView, if (item.balance < 0) "无效" else "有效")
    }
}
