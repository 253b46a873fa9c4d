/*
 * Binds closed-deal company records to rows showing the company name and a contact line.
 */
package com.rennonix.yepin.ui.activity.user.agent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.user.agent.AgentDealListRecord

class AgentRecordDealListAdapter :
    BaseQuickAdapter<AgentDealListRecord, BaseViewHolder>(R.layout.list_item_agent_record_deal),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AgentDealListRecord) {
        holder.setText(R.id.jobTextView, item.companyName)
        // The contact and telephone are joined by two spaces, and a null part becomes empty; a
        // record with only a telephone shows it after two leading spaces.
        holder.setText(R.id.nameTextView, "${item.contact ?: ""}  ${item.telephone ?: ""}")
    }

}
