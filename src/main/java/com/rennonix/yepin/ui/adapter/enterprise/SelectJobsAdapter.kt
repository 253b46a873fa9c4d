/*
 * Binds each JobBean into one row of a job picker: the job name, a checkbox that mirrors the
 * bean's isItemSelect flag, and education, experience and wage text. All three of those are
 * formatted through AgeFormatter, and LoadMoreModule adds paging support.
 */
package com.rennonix.yepin.ui.adapter.enterprise

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.JobBean
import app.common.AgeFormatter

class SelectJobsAdapter : BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.item_job_select), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: JobBean) {
        holder.setText(R.id.jobsTv, item.jobsName)
        val selectCb = holder.getView<CheckBox>(R.id.selectCb)
        // The check state is set from the bean on every bind, so a recycled row never keeps the
        // previous item's tick.
        selectCb.isChecked = item.isItemSelect
        holder.setText(R.id.educationTv, AgeFormatter.formatEducation(item.educationCn))
        holder.setText(R.id.experienceTv, AgeFormatter.formatExperience(item.experienceCn))
        val min = item.minwage
        val max = item.maxwage
        holder.setText(R.id.wageTv, AgeFormatter.formatWage(min, max))

    }
}
