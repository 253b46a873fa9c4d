/*
 * Shows poster templates in rows one third of the screen wide. Each row loads the AdvBean image
 * into the TemplateView's inner image and marks the row as selected when the bean's isSelect flag
 * is set.
 */
package com.rennonix.yepin.ui.adapter.enterprise

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.widget.enterprise.poster.TemplateView

class SelectTemplateAdapter : BaseQuickAdapter<AdvBean, BaseViewHolder>(R.layout.layout_template_item), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: AdvBean) {
        val posterIv = holder.getView<TemplateView>(R.id.posterIv)
        val layoutParams = posterIv.layoutParams
        // For example, on a screen 1080 pixels wide, the poster is 360 pixels wide.
        layoutParams.width = holder.itemView.resources.displayMetrics.widthPixels / 3
        // The same params object is assigned back, which makes the view take up the changed width.
        posterIv.layoutParams = posterIv.layoutParams
        Glide.with(context).load(item.adimage).into(posterIv.posterImageView)
        // isSelect drives both the row's selected state and whether the tvSelect marker is
        // visible.
        holder.itemView.isSelected = item.isSelect
        holder.setVisible(R.id.tvSelect, item.isSelect)
    }
}
