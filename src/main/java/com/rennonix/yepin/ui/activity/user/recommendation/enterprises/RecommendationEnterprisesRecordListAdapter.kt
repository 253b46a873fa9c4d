/*
 * Binds each recommended enterprise to a row showing its phone, sex, contact and company name,
 * then picks a status label and the visibility of the failure section from the audit code. Only
 * code 2 shows the failure section with meNo and connects listItemRightButton to the adapter's
 * item-child click listener, which is how the fragment learns that an entry should be edited.
 * Codes 0, 3 and 4 have their own labels, and every other code falls to the default label.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.enterprises

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.user.recommendation.RecommendationEnterprisesRecord

class RecommendationEnterprisesRecordListAdapter :
    BaseQuickAdapter<RecommendationEnterprisesRecord, BaseViewHolder>(R.layout.recommendation_enterprises_item_layout),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: RecommendationEnterprisesRecord) {
        holder.setText(R.id.telephoneTextView, item.telephone)
        holder.setText(R.id.sexTextView, item.sex)
        holder.setText(R.id.contactView, item.contact)
        holder.setText(R.id.contentTextView, item.companyName)
        when (item.audit) {
            0 -> {
                // Every branch other than 2 hides auditFailLayout explicitly, because row views
                // are reused and may still show it from an earlier state-2 bind.
                holder.getView<View>(R.id.auditFailLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "待审核")
            }
            2 -> {
                // Rejected entries can be edited and resubmitted
                holder.getView<View>(R.id.listItemRightButton).setOnClickListener {
                    // The position is read when the button is tapped, not when the row is bound,
                    // so it reflects where the row is at that moment. With no listener registered,
                    // the safe call makes the tap do nothing.
                    getOnItemChildClickListener()?.onItemChildClick(
                        this@RecommendationEnterprisesRecordListAdapter,
                        it,
                        holder.adapterPosition
                    )
                }
                holder.setText(R.id.noTextView, item.meNo)
                holder.getView<View>(R.id.auditFailLayout).visibility = View.VISIBLE
                holder.setText(R.id.hintTextView, "审核无效")
            }
            3 -> {
                holder.getView<View>(R.id.auditFailLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "VIP会员")
            }
            4 -> {
                holder.getView<View>(R.id.auditFailLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "无效扣减")
            }
            else -> {
                holder.getView<View>(R.id.auditFailLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "审核有效")
            }
        }
    }
}
