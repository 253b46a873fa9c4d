package com.tencent.qcloud.tim.uikit.app.jobs

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.JobBean

/**
 * The jobs of one company in the chat job picker (user/company/ListFragment): one row a job, showing
 * its name. LoadMoreModule because the list pages.
 */
class ListAdapter : BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.item_job_recommend_job), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: JobBean) {
        holder.setText(R.id.nameTextView, item.jobsName)
    }
}
