/*
 * Binds each JobBean to one row of the B poster's job list, scaling every text size, margin and
 * padding through the owning BTemplate's toPx so the rows match the rest of the poster.
 * BTemplate.createView must set the scale before the RecyclerView binds any rows. The salary text
 * comes from the template, and the tag texts come from JobInfoFormatter.
 */
package com.rennonix.yepin.widget.enterprise.poster.template.b

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.JobBean
import app.common.AgeFormatter as JobInfoFormatter

class JobsListAdapter(private val template: BTemplate) :
    BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.item_poster_template_b_jobs, null) {

    /**
     * Runs for every bound row. All sizes are set again on each bind, so a reused row holder gets
     * the template's scale just like a new one.
     */
    override fun convert(holder: BaseViewHolder, item: JobBean) {
        holder.itemView.apply {
            // item 背景不要
            background = null

            holder.getView<TextView>(R.id.nameTextView).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(15f).toFloat())
                text = item.jobsName
            }

            holder.getView<TextView>(R.id.salaryTextView).apply {
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = template.toPx(5f)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(13f).toFloat())
                text = template.formatSalary(item.minwage, item.maxwage)
            }

            // Writing the margin back through setLayoutParams makes the change trigger a new
            // layout pass.
            holder.getView<View>(R.id.containerLayout).apply {
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = template.toPx(7f)
                setLayoutParams(layoutParams)
            }

            // The education, work-year and age tags share the same scaled text size and 8-by-4
            // padding, which gives them equal height. At scale 2.0 that is 16 px on each side and
            // 8 px at top and bottom.
            holder.getView<TextView>(R.id.educationTextView).apply {
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                setLayoutParams(layoutParams)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(9f).toFloat())
                setPadding(
                    template.toPx(8f),
                    template.toPx(4f),
                    template.toPx(8f),
                    template.toPx(4f)
                )
                text = JobInfoFormatter.formatEducation(item.educationCn)
            }

            holder.getView<TextView>(R.id.workYearTextView).apply {
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                // Only the work-year and age tags get this 4-unit left gap. The education tag
                // keeps the margin set by the layout.
                layoutParams.leftMargin = template.toPx(4f)
                setLayoutParams(layoutParams)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(9f).toFloat())
                setPadding(
                    template.toPx(8f),
                    template.toPx(4f),
                    template.toPx(8f),
                    template.toPx(4f)
                )
                text = JobInfoFormatter.formatExperience(item.experienceCn)
            }

            holder.getView<TextView>(R.id.ageTextView).apply {
                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.leftMargin = template.toPx(4f)
                setLayoutParams(layoutParams)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, template.toPx(9f).toFloat())
                setPadding(
                    template.toPx(8f),
                    template.toPx(4f),
                    template.toPx(8f),
                    template.toPx(4f)
                )
                text = JobInfoFormatter.formatAge(item.age)
            }
        }
    }

}
