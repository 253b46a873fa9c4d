/*
 * Binds each JobBean to a row of the poster's job list: the job name, then education and
 * experience on one line, then the wage range, each passed through the shared formatter.
 */
package com.rennonix.yepin.ui.adapter.enterprise

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.JobBean
import app.common.AgeFormatter as FormatUtils

/**
 * 制作招聘海报--招聘职位列表
 **/
class CreatePropagandaPosterJobsAdapter : BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.item_create_propaganda_poster) {
    override fun convert(holder: BaseViewHolder, item: JobBean) {
        holder.setText(R.id.mTV_jobName, item.jobsName)
        holder.setText(
                R.id.mTV_desc,
                "${FormatUtils.formatEducation(item.educationCn)}  ${FormatUtils.formatExperience(item.experienceCn)}"
        )
        // Both wage bounds are asserted non-null, so a job that lacks either one throws here.
        holder.setText(R.id.mTV_salary, FormatUtils.formatWage(item.minwage!!, item.maxwage!!))
    }


}
