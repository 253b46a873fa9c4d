/*
 * Shows one job name per tile for the nested horizontal list inside JobAdapter's type-0 rows. The
 * list passed at construction may be null, and JobAdapter passes at most the first three entries.
 */
package com.rennonix.yepin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.JobBean

class JobInnerJobAdapter(
    datas: MutableList<JobBean.jobData>?
) : BaseQuickAdapter<JobBean.jobData, BaseViewHolder>(
    R.layout.item_job_inner, datas
) {
    override fun convert(
        holder: BaseViewHolder,
        item: JobBean.jobData
    ) {
        holder.setText(R.id.job_name, item.jobs_name)
    }
}
