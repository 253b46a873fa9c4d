/*
 * Shows resumes as rows in a list that supports loading more pages, each row with a rounded avatar
 * and the one-line summary.
 */
package com.rennonix.yepin.ui.adapter

import app.common.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.ResumeBean

class OneResumeAdapter: BaseQuickAdapter<ResumeBean, BaseViewHolder>(R.layout.item_one_resume), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ResumeBean) {
        // A sex value of 1 uses the boy placeholder while photo_img loads; any other value, 0
        // included, uses the girl placeholder, both with corner radius 4.
        val age = item.sex
        if(age==1){
            ImageLoader.loadUrlPlaceholderRounded(context,item.photo_img,holder.getViewOrNull(R.id.imageHead),R.mipmap.boy,4)
        }else{
            ImageLoader.loadUrlPlaceholderRounded(context,item.photo_img,holder.getViewOrNull(R.id.imageHead),R.mipmap.girl,4)
        }
        holder.setText(R.id.ItemTextone,item.oneresume)
    }

}
