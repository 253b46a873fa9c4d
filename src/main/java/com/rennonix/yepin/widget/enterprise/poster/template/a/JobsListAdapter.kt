/*
 * Binds one job row in template A. It sets the job name, salary, nature, education, experience and
 * age. Each font size, margin and padding goes through the owning ATemplate's toPx, so rows follow
 * the poster's scale. That scale must be set, which createView does before the adapter is
 * attached. The salary text comes from the template's formatSalary. Education, experience and age
 * text comes from AgeFormatter.
 */
package com.rennonix.yepin.widget.enterprise.poster.template.a

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.JobBean
import app.common.AgeFormatter

class JobsListAdapter(val template: ATemplate) : BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.template_a_job_item) {
    override fun convert(holder: BaseViewHolder, item: JobBean) {
        val jobNameTextView = holder.getView<TextView>(R.id.nameTextView)
        // The scale is read at bind time, so rows bound after createView pick up the scaled sizes.
        jobNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(15f).toFloat())
        jobNameTextView.text = item.jobsName

        val salaryTextView = holder.getView<TextView>(R.id.salaryTextView)
        salaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(13f).toFloat())
        salaryTextView.text = template.formatSalary(item.minwage, item.maxwage)

        val labelRow = holder.getView<View>(R.id.labelRow)
        val labelRowLayoutParams = labelRow.layoutParams as ViewGroup.MarginLayoutParams
        labelRowLayoutParams.topMargin = template.toPx(7f)
        // The changed params are assigned back so the view takes the new margin.
        labelRow.layoutParams = labelRowLayoutParams

        val natureTextView = holder.getView<TextView>(R.id.natureTextView)
        natureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(9f).toFloat())
        // Each label chip gets 8 units of side padding and 4 units of top and bottom padding. At a
        // scale of 2, that is 16 px and 8 px.
        natureTextView.setPadding(template.toPx(8f), template.toPx(4f), template.toPx(8f), template.toPx(4f));
        // A null or empty nature falls back to a fixed default label, so the chip never shows up
        // blank.
        natureTextView.text = if (item.natureCn.isNullOrEmpty()) "全职" else item.natureCn

        val educationTextView = holder.getView<TextView>(R.id.educationTextView)
        val educationLayoutParams = educationTextView.layoutParams as ViewGroup.MarginLayoutParams
        educationLayoutParams.leftMargin = template.toPx(4f)
        educationTextView.layoutParams = educationLayoutParams
        educationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(9f).toFloat())
        educationTextView.setPadding(template.toPx(8f), template.toPx(4f), template.toPx(8f), template.toPx(4f));
        // The raw educationCn value passes through AgeFormatter before display; experience and age
        // are handled the same way below.
        educationTextView.text = AgeFormatter.formatEducation(item.educationCn)

        val experienceTextView = holder.getView<TextView>(R.id.experienceTextView)
        val experienceLayoutParams = experienceTextView.layoutParams as ViewGroup.MarginLayoutParams
        experienceLayoutParams.leftMargin = template.toPx(4f)
        experienceTextView.layoutParams = experienceLayoutParams
        experienceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(9f).toFloat())
        experienceTextView.setPadding(template.toPx(8f), template.toPx(4f), template.toPx(8f), template.toPx(4f));
        experienceTextView.text = AgeFormatter.formatExperience(item.experienceCn)

        val ageTextView = holder.getView<TextView>(R.id.ageTextView)
        val ageLayoutParams = ageTextView.layoutParams as ViewGroup.MarginLayoutParams
        ageLayoutParams.leftMargin = template.toPx(4f)
        ageTextView.layoutParams = ageLayoutParams
        ageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(9f).toFloat())
        ageTextView.setPadding(template.toPx(8f), template.toPx(4f), template.toPx(8f), template.toPx(4f));
        ageTextView.text = AgeFormatter.formatAge(item.age)
    }
}
