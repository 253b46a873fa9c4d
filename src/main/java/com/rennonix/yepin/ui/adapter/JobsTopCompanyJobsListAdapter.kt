/*
 * Lists a company's JobBean items by jobsName. JobAdapter's type-2 rows build one instance per
 * company from that company's jobList.
 */
package com.rennonix.yepin.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.JobBean

class JobsTopCompanyJobsListAdapter(datas: MutableList<JobBean>?) :
    BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.item_job_recommend_job, datas) {
    override fun convert(holder: BaseViewHolder, item: JobBean) {
        holder.setText(R.id.nameTextView, item.jobsName)
    }

}
