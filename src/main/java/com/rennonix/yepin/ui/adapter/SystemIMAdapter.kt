/*
 * Lists system messages, each row showing the message date and the message's extra field as text.
 */
package com.rennonix.yepin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.text.SimpleDateFormat
import java.util.Date

class SystemIMAdapter : BaseQuickAdapter<MessageInfo, BaseViewHolder>(R.layout.item_system_im) {
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
    override fun convert(holder: BaseViewHolder, item: MessageInfo) {
        val itemData = Date()
        // msgTime is in seconds and is multiplied by 1000 to get milliseconds, then formatted as
        // year/month/day with the formatter shared by all rows.
        itemData.time = item.msgTime * 1000
        holder.setText(R.id.tvSystemTime, dateFormat.format(itemData))
        holder.setText(R.id.tvSystemContent,item.extra.toString() )
    }


}
