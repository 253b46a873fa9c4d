/*
 * Binds public-domain company records to rows that show either a button to claim the company or
 * the assigned consultant's name. Clicks on the claim button are forwarded to the adapter's
 * item-child click listener.
 */
package com.rennonix.yepin.ui.activity.user.agent

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.user.agent.AgentCommonDomainRecord

class AgentRecordCommonDomainListAdapter :
    BaseQuickAdapter<AgentCommonDomainRecord, BaseViewHolder>(R.layout.list_item_agent_record_common_domain),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AgentCommonDomainRecord) {
        holder.setText(R.id.nameTextView, item.companyName)
        // Uses adapterPosition at click time, so the listener gets the row's current position even
        // after the list has changed.
        holder.getView<View>(R.id.allocateTextView).setOnClickListener {
            getOnItemChildClickListener()?.onItemChildClick(
                this@AgentRecordCommonDomainListAdapter,
                it,
                holder.adapterPosition
            )
        }
        // consultantId above 0 hides the claim button and shows the consultant name; 0 or below
        // does the reverse.
        holder.setGone(R.id.allocateTextView, item.consultantId > 0)
        holder.setGone(R.id.consultantNameTextView, item.consultantId <= 0)
    }

}
