/*
 * Binds a paged list of resumes, with load-more support from `LoadMoreModule`, into item rows.
 * `convert` masks the name, picks the avatar placeholder and icon by sex, and hides any optional
 * field that is empty. Each tap opens `DetailActivity` for that resume.
 */
package com.rennonix.yepin.ui.adapter

import android.content.Intent
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.ui.activity.DetailActivity

import app.common.CommonUtils
import app.common.ImageLoader

/**
 * `convert` runs for every bound row, so each view is written in both the shown and hidden cases
 * and no value is left over from a recycled row.
 */
class ResumeAdapter : BaseQuickAdapter<ResumeBean, BaseViewHolder>(R.layout.item_resume),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ResumeBean) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        // Only the first character is kept, followed by "**", so a three-character name shows as
        // its first character plus "**"; a null or empty name shows blank.
        tvTitle.text = if (item.fullname.isNullOrEmpty())
            ""
        else
            item.fullname.substring(0, 1) + "**"
        // Only `sex == 1` gets the male placeholder and icon; every other value, including 0, gets
        // the female ones.
        if (item.sex == 1) {
            ImageLoader.loadUrlPlaceholderRounded(context, item.photo_img, holder.getViewOrNull(R.id.iv_avatar), R.mipmap.ic_default_avatar, 4)
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(R.drawable.ic_male), null)
        } else {
            ImageLoader.loadUrlPlaceholderRounded(context, item.photo_img, holder.getViewOrNull(R.id.iv_avatar), R.drawable.placeholder_avatar_female, 4)
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.resources.getDrawable(R.drawable.ic_female), null)
        }
        tvTitle.compoundDrawablePadding = CommonUtils.dpToPxSystem(5f)
        holder.setText(R.id.tv_age, item.age.toString() + "岁")
            .setText(
                R.id.tv_education,
                if (item.education_cn == "不限" || item.education_cn == "") "无学历" else item.education_cn
            )
            .setGone(
                R.id.tv_education,
                item.education_cn == "不限" || item.education_cn == ""
            )
            .setText(
                R.id.tv_experience,
                if (item.experience_cn == "不限" || item.experience_cn == "") "无经验" else item.experience_cn
            )
            .setGone(
                R.id.tv_experience,
                item.experience_cn == "不限" || item.experience_cn == ""
            )
            .setText(R.id.tvSalary, item.wage_cn)
            .setGone(
                R.id.tvSalary,
                item.wage_cn.isNullOrEmpty()
            )
        // Shows at most the first three comma-separated intentions and ignores the rest. For
        // example, "a,b" fills `tvJob` and `tvJobOne` and hides `tvJobTwo`, while ",b" hides
        // `tvJob` because its part is empty.
        val split = item.intention_jobs?.split(",")
        holder.setText(R.id.tvJob, split?.getOrNull(0)).setGone(
            R.id.tvJob,
            split?.getOrNull(0).isNullOrEmpty()
        )
            .setText(R.id.tvJobOne, split?.getOrNull(1)).setGone(
                R.id.tvJobOne,
                split?.getOrNull(1).isNullOrEmpty()
            )
            .setText(R.id.tvJobTwo, split?.getOrNull(2)).setGone(
                R.id.tvJobTwo,
                split?.getOrNull(2).isNullOrEmpty()
            )
        // The district is split into up to three chips with the same rules as the job intentions.
        val location = item.district_cn?.split(",")
        holder.setText(R.id.tvLocation, location?.getOrNull(0)).setGone(
            R.id.tvLocation,
            location?.getOrNull(0).isNullOrEmpty()
        )
            .setText(R.id.tvLocationOne, location?.getOrNull(1)).setGone(
                R.id.tvLocationOne,
                location?.getOrNull(1).isNullOrEmpty()
            )
            .setText(R.id.tvLocationTwo, location?.getOrNull(2)).setGone(
                R.id.tvLocationTwo,
                location?.getOrNull(2).isNullOrEmpty()
            )
        holder.setText(R.id.tv_describe, item.specialty).setGone(
            R.id.tv_describe,
            item.specialty.isNullOrEmpty()
        )
        // The tap opens the detail with type 1; `uid` and `id` must be non-null when tapped, or
        // the `!!` throws.
        holder.itemView.setOnClickListener {
            context.startActivity(
                Intent(context, DetailActivity::class.java)
                    .putExtra("uid", item.uid!!)
                    .putExtra("id", item.id!!)
                    .putExtra("type", 1)
                    .putExtra("webUrl", "https://web.example/phone/index/resumes?id=${item.id}")
            )
        }
    }
}
