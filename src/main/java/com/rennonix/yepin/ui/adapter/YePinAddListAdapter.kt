/*
 * Shows advertisement entries, imported under the alias YePinAddListItem, in a list that can load
 * more pages; each row has the entry's title and its adimage loaded into item_img.
 */
package com.rennonix.yepin.ui.adapter

import app.common.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.AdvBean as YePinAddListItem

class YePinAddListAdapter: BaseQuickAdapter<YePinAddListItem, BaseViewHolder>(R.layout.item_ye_pin_add_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: YePinAddListItem) {
        holder.setText(R.id.item_title,item.title)
        ImageLoader.loadObject(context, item.adimage, holder.getView(R.id.item_img))
    }

}
