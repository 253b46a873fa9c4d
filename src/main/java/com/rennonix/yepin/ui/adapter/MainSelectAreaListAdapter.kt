/*
 * Binds each area name string straight into the single text view of an item_select_area row, with
 * no other formatting or click handling.
 */
package com.rennonix.yepin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R

class MainSelectAreaListAdapter() : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_area) {
    override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.textView,item)
    }

}
