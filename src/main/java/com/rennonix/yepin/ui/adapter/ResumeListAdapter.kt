/*
 * Binds a resume search list that mixes resume rows and advertisement images by itemType, with
 * load-more paging. Resume rows hide the candidate's full name and pick the avatar placeholder and
 * gender icon from sex. They also show or hide tags and icons depending on which optional fields
 * are filled.
 */
package com.rennonix.yepin.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import app.common.CommonUtils
import app.common.ImageLoader
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.ResumeBean

class ResumeListAdapter() : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule {
    init {
        // 0：简历，1：广告
        addItemType(0, R.layout.item_resume_search)
        addItemType(1, R.layout.item_ad)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> {
                var itemjob = item as ResumeBean
                var tvResumeNme = holder.getView<TextView>(R.id.nameTextView)
                // Only the first character of fullname is kept and is followed by two asterisks,
                // so a three-character name becomes its first character plus **. A null or empty
                // name shows an empty string.
                tvResumeNme.text =
                    if ((itemjob.fullname?.length
                            ?: 0) > 0
                    ) (itemjob.fullname!!.substring(0, 1) + "**") else ""
                // sex 1 selects the boy placeholder and the male icon drawn at the end of the
                // name; every other value selects the girl placeholder and the female icon.
                if (itemjob.sex == 1) {
                    ImageLoader.loadUrlPlaceholderRounded(
                        context,
                        itemjob.photo_img,
                        holder.getViewOrNull(R.id.imgLogo),
                        R.mipmap.boy,
                        4
                    )
                    tvResumeNme.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        context.resources.getDrawable(R.drawable.icon_male),
                        null
                    )
                } else {
                    ImageLoader.loadUrlPlaceholderRounded(
                        context,
                        itemjob.photo_img,
                        holder.getViewOrNull(R.id.imgLogo),
                        R.mipmap.girl,
                        4
                    )
                    tvResumeNme.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        context.resources.getDrawable(R.drawable.icon_female),
                        null
                    )

                }
                tvResumeNme.compoundDrawablePadding =
                    CommonUtils.dpToPxSystem(5f).toInt()
                holder.setText(R.id.tvAge,itemjob.age.toString()+"岁")
                // intention_jobs is a comma list and only its first entry is shown, so a,b shows
                // a. A null field leaves firstJob null and an empty field gives an empty first
                // entry; both cases hide the tag.
                val jobList=itemjob.intention_jobs?.split(",")
                val firstJob = jobList?.firstOrNull()
                holder.setText(R.id.REtvJobName, firstJob)
                    .setGone(
                        R.id.REtvJobName,
                        firstJob == null || firstJob.length == 0
                    )
                val re_item_one_resume = holder.getView<TextView>(R.id.RItemTextone)
                // A null or whitespace-only summary shows a placeholder sentence in one color, and
                // a real summary uses another. Both branches set the color because recycled rows
                // keep the previous one.
                if (itemjob.oneresume?.trim() == null || itemjob.oneresume.trim().length == 0) {
                    re_item_one_resume.setTextColor(0x80738799.toInt())
                    re_item_one_resume.setText("TA还没写一句话简介")
                } else {
                    re_item_one_resume.setTextColor(0xFF738799.toInt())
                    re_item_one_resume.setText(itemjob.oneresume)
                }
                // The word and video icons are shown only when the matching resume field holds a
                // non-empty string.
                holder.setGone(R.id.imgon, itemjob.wordResume == null || itemjob.wordResume!!.length == 0)
                holder.setGone(R.id.imgvideo, itemjob.videoResume == null || itemjob.videoResume!!.length == 0)
            }
            1 -> {
                var itemjob = item as AdvBean
                ImageLoader.loadObject(
                    context, itemjob.adimage,
                    holder.getView<ImageView>(R.id.imageView)
                )


            }


        }


    }

}
