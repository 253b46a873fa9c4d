/*
 * Lists the resume work-experience entries given at construction, each row showing the period,
 * employer, position and achievements.
 */
package com.rennonix.yepin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.user.PersonResumeBean

class WrokExperienceAdapter ( datas:MutableList<PersonResumeBean.Resume_work>): BaseQuickAdapter<PersonResumeBean.Resume_work, BaseViewHolder
        >(R.layout.item_work_experience,datas){
    override fun convert(holder: BaseViewHolder, item: PersonResumeBean.Resume_work) {
        // The period is built as startyear年startmonth月-endyear年endmonth月 from the four stored
        // numbers.
        holder.setText(R.id.tvWorkTime,item.startyear.toString()+"年"+item.startmonth.toString()+"月"+"-"+item.endyear.toString()+"年"+item.endmonth.toString()+"月")
        // Each text falls back to 未填写 when null, but a null or empty value also hides that view,
        // so the fallback text is set yet never visible.
        holder.setText(R.id.tvWorkCompany,"单位："+(item.companyname?:"未填写"))
        holder.setGone(R.id.tvWorkCompany,item.companyname==null||item.companyname.length==0)
        holder.setText(R.id.tvPost,"岗位："+(item.jobs?:"未填写"))
        holder.setGone(R.id.tvPost,item.jobs==null||item.jobs.length==0)
        holder.setText(R.id.tvDes,"主要工作："+(item.achievements?:"未填写"))
        holder.setGone(R.id.tvDes,item.achievements==null||item.achievements.length==0)
    }

}
