/*
 * Renders resume education entries from the list passed at construction, as a date range line plus
 * a school line and a major line.
 */
package com.rennonix.yepin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.user.PersonResumeBean

class EducationAdapter(datas: MutableList<PersonResumeBean.Resume_education>) : BaseQuickAdapter<PersonResumeBean.Resume_education, BaseViewHolder>(R.layout.item_education,datas) {
    override fun convert(holder: BaseViewHolder, item: PersonResumeBean.Resume_education) {
        // For example, startyear 2015, startmonth 9, endyear 2019 and endmonth 6 produce
        // "2015年9月-2019年6月".
        holder.setText(R.id.time,"${item.startyear}年${item.startmonth}月-${item.endyear}年${item.endmonth}月")
        // The "未填写" fallback only covers null. The view is hidden for both null and empty, so a
        // visible line always carries a real value. The same holds for the major below.
        holder.setText(R.id.tv_school,"院校："+(item.school?: "未填写"))
        holder.setGone(R.id.tv_school,item.school.isNullOrEmpty())
        holder.setText(R.id.tv_major,"专业："+(item.speciality?: "未填写"))
        holder.setGone(R.id.tv_major,item.speciality.isNullOrEmpty())
    }

}
