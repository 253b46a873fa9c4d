/*
 * Multi-type feed adapter. Type 0 is a company card showing up to three job names in a nested
 * horizontal list, type 1 is an ad image, and type 2 is a block of companies, each with its own
 * nested job list. convert casts by itemType, so each item's class must match its type: 0 JobBean,
 * 1 AdvBean, 2 JobsListTopCompanyList. Every job or company tap checks TOKEN first. If it is
 * empty, LoginActivity opens; otherwise a detail page opens with a URL built from the id. Nested
 * adapters are rebuilt on every bind.
 */
package com.rennonix.yepin.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.user.jobs.JobsListTopCompanyList
import com.rennonix.yepin.ui.activity.JobsDetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity
import com.rennonix.yepin.ui.login.LoginActivity
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.LocationHelper
import java.text.SimpleDateFormat
import java.util.Date

class JobAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * These calls map each type to a layout. An itemType outside 0–2 has no layout registered.
     */
    init {
        addItemType(0, R.layout.item_job)
        addItemType(1, R.layout.item_app_adv_big_image)
        addItemType(2, R.layout.recycler_company_jobs)
    }
    /**
     * One formatter is shared by all rows. It uses the default locale and time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy/MM/dd")
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            // 岗位类型
            0 -> {
                val jobItem = item as JobBean

                ImageLoader.loadUrlPlaceholder(context, jobItem.img, R.mipmap.icon_default_company_logo, holder.getViewOrNull<ImageView>(R.id.imageView))
                // setMealId 2 shows the tv_top tag; every other value hides it.
                if (jobItem.setMealId == 2) {
                    holder.setGone(R.id.tv_top, false)
                } else {
                    holder.setGone(R.id.tv_top, true)
                }
                // refreshtime is treated as seconds, and the toLong() before ×1000 keeps the
                // product in Long range. For example, 1500 becomes 1500000 ms. A value of zero or
                // less hides ll_date.
                if (jobItem.refreshtime > 0L) {
                    val date = Date()
                    date.time = jobItem.refreshtime.toLong()*1000
                    holder.setText(R.id.tv_date, dateFormat.format(date))
                    holder.getView<View>(R.id.ll_date).visibility = View.VISIBLE
                }else{
                    holder.getView<View>(R.id.ll_date).visibility = View.GONE
                }
                holder.setText(R.id.tv_title, jobItem.companyname)
                // The distance is shown only when both the device latitude and the item's mapX are
                // non-zero. getDistance takes the device longitude and latitude first, then mapX
                // and mapY.
                if (LocationHelper.getInstance().latitude != 0.0 && jobItem.mapX != 0.0) {
                    holder.setText(
                        R.id.tv_distance,
                        "距离：" + CommonUtils.getDistance(
                            LocationHelper.getInstance()
                                .longitude, LocationHelper.getInstance().latitude, jobItem.mapX, jobItem.mapY
                        )
                    )
                } else {
                    holder.setText(R.id.tv_distance, "距离：未标注")
                }
                val recyclerView = holder.getView<RecyclerView>(R.id.recycler)
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val curr: MutableList<JobBean.jobData>
                // With more than three jobs, only the first three are shown and tv_more appears.
                // For example, five jobs give three tiles plus "more". subList returns a view
                // backed by jobdata, not a copy.
                if (jobItem.jobdata.size > 3) {
                    curr = jobItem.jobdata.subList(0, 3)
                    holder.setGone(R.id.tv_more, false)
                }else{
                    // This cast asserts that jobdata is a MutableList at runtime.
                    curr = jobItem.jobdata as MutableList<JobBean.jobData>
                    holder.setGone(R.id.tv_more, true)
                }
                val adapter: BaseQuickAdapter<JobBean.jobData, BaseViewHolder> = JobInnerJobAdapter(
                    curr
                )
                recyclerView.adapter = adapter
                // curr[position] indexes the shortened list, which matches the tiles on screen.
                adapter.setOnItemClickListener{ adapter, view, position ->
                    if (TOKEN.isNullOrEmpty()){
                        context.startActivity(Intent(context, LoginActivity::class.java))
                    }else {
                        context.startActivity(Intent(context, JobsDetailActivity::class.java).putExtra("webUrl", "https://www.jobsite.example/phone/index/jobdetail?id=" + curr[position].id))
                    }

                }
                // jobNums is shown as is, independent of how many tiles are displayed.
                holder.setText(R.id.jobs_num, jobItem.jobNums.toString())
            }

            //广告类型
            1 -> {
                val jobItem = item as AdvBean
                ImageLoader.loadObject(context, jobItem.adimage, holder.getView<ImageView>(R.id.imageView))
            }

            //企业岗位
            2 -> {
                val companyJobData = item as JobsListTopCompanyList
                val find = holder.getView<ViewGroup>(R.id.linearLayout)
                // The holder may be recycled, so old company rows are removed first. Without this,
                // rows would pile up on each bind.
                find.removeAllViews()
                for (i in companyJobData.dataList) {
                    // Inflating with a null parent drops any layout params set on the root of
                    // item_company_jobs.
                    val inflate: View = LayoutInflater.from(context).inflate(R.layout.item_company_jobs, null)
                    // The company URL always uses job_id 0. It is sent under WebViewActivity's url
                    // key, even though the target is CompanyDetailActivity.
                    inflate.setOnClickListener(View.OnClickListener {
                        if (TOKEN.isNullOrEmpty()) {
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        } else {
                            context.startActivity(
                                Intent(
                                    context,
                                    CompanyDetailActivity::class.java
                                ).putExtra(
                                    WebViewActivity.getUrlKey(),
                                    "https://www.jobsite.example/phone/index/companydetail/id/" + i
                                        .id + "/job_id/0.html"
                                )
                            )

                        }
                    })
                    val textView = inflate.findViewById<TextView>(R.id.nameTextView)
                    val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
                    textView.text = i.companyName
                    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    val adapter: BaseQuickAdapter<JobBean, BaseViewHolder> =
                        JobsTopCompanyJobsListAdapter(i.jobList)
                    // Unlike a type-0 tap, this sends the job id both inside webUrl and as a
                    // separate "id" string extra.
                    adapter.setOnItemClickListener(
                         { adapter, view, position -> if (TOKEN.isNullOrEmpty()){
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        }else {
                            context.startActivity(
                                Intent(
                                    context,
                                    JobsDetailActivity::class.java
                                ).putExtra(
                                    "webUrl",
                                    "https://www.jobsite.example/phone/index/jobdetail?id=" + (adapter.getItem(
                                        position
                                    ) as JobBean).id
                                ).putExtra("id", ((adapter.getItem(position) as JobBean).id).toString())
                            )
                        }
                        }
                    )
                    recyclerView.adapter = adapter
                    find.addView(inflate)
                }
            }
        }
    }
}
