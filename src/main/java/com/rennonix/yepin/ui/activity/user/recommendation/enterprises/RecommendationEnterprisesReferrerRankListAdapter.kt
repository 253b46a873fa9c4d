/*
 * Binds referrer ranking rows: the phone number with its middle digits hidden, the company count
 * as text, and the total balance with 元 appended.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.enterprises

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.user.recommendation.RecommendationReferrerRank

class RecommendationEnterprisesReferrerRankListAdapter :
    BaseQuickAdapter<RecommendationReferrerRank, BaseViewHolder>(R.layout.recommendation_referrer_item_layout) {

    override fun convert(holder: BaseViewHolder, item: RecommendationReferrerRank) {
        var telephone = item.telephone
        // Mask the middle digits of the phone number
        if (telephone.length >= 11) {
            val telephoneA = telephone.substring(0, 3)
            val telephoneB = telephone.substring(7, telephone.length)
            telephone = "$telephoneA****$telephoneB"
        }
        holder.setText(R.id.referrerTelephoneTextView, telephone)
        holder.setText(R.id.companyNumTextView, item.companynum.toString())
        holder.setText(R.id.allBalanceTextView, "${item.allbalance}元")
    }
}
