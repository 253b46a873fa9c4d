/*
 * Binds each recommended-talent record to a list row. It sets the name, gender, phone, desired
 * position and meNo text, then uses the audit code to choose a status hint and whether the modify
 * section is shown. Only audit 2 rows show the modify section. Those rows pass clicks on
 * modifyImageView to the item-child click listener that the fragment registers. LoadMoreModule
 * lets the list use the adapter library's load-more paging.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.personnel

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.user.recommendation.RecommendationTalentsRecord

class RecommendedTalentsRecordListAdapter : BaseQuickAdapter<RecommendationTalentsRecord, BaseViewHolder>(R.layout.item_list_recommendation_talents_record), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: RecommendationTalentsRecord) {
        holder.setText(R.id.citationNameTextView, item.fullName)
        holder.setText(R.id.genderTextView, item.sex)
        holder.setText(R.id.phoneTextView, item.telephone)
        holder.setText(R.id.expectedPositionTextView, item.intentionJobs)

        holder.setText(R.id.mainCodeTextView, item.meNo)
        // Every branch sets both the hint and the modify section's visibility because row views
        // are recycled. For example, a row first bound with audit 2 and later reused for audit 0
        // must have its modify section set back to GONE.
        when(item.audit) {
            2 -> { // 无效
                holder.getView<View>(R.id.modifyLinearLayout).visibility = View.VISIBLE
                holder.setText(R.id.hintTextView, "审核无效")
                // The click is forwarded by hand to the registered child-click listener. It reads
                // adapterPosition at click time, so the position matches the row's current place
                // even after inserts or removals.
                holder.getView<View>(R.id.modifyImageView).setOnClickListener {
                    getOnItemChildClickListener()?.onItemChildClick(this, it, holder.adapterPosition)
                }
                holder.setText(R.id.mainCodeTextView, item.meNo)
            }
            3 -> {
                holder.getView<View>(R.id.modifyLinearLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "注册完善简历")
            }
            4 -> { // 无效
                holder.getView<View>(R.id.modifyLinearLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "无效扣减")
            }
            0 -> {// 待审核
                holder.getView<View>(R.id.modifyLinearLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "待审核")
            }
            else -> {
                // This branch covers audit 1 and any other value not listed above, including
                // negative or unknown codes. All of them show the same "valid" hint.
                holder.getView<View>(R.id.modifyLinearLayout).visibility = View.GONE
                holder.setText(R.id.hintTextView, "审核有效")
            }
        }
    }
}
