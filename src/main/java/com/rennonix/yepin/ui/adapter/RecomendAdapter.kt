/*
 * Binds a mixed recruitment feed in which each entry's itemType picks one of three layouts: job
 * cards, advertisement images, or a block of featured companies. Job cards read the device
 * position from LocationHelper for a distance label. Taps on tv_company and tvCall go to the
 * item-child click listener that the host screen sets. The featured-company block inflates one row
 * per company and gives each row its own horizontal adapter. Taps in that adapter open login when
 * TOKEN is empty, or the job detail screen otherwise. LoadMoreModule lets the host append further
 * pages.
 */
package com.rennonix.yepin.ui.adapter

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AgeFormatter
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.LocationHelper
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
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
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 招聘列表
 */
class RecomendAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule {
    /**
     * These types must match the itemType values that the feed entities report, because an entity
     * with an unregistered type has no layout to inflate. Registering tv_company makes its taps
     * reach the item-child click listener.
     */
    init {
        // 0：职位，1：广告，2：推荐企业
        addItemType(0, R.layout.item_jobs)
        addItemType(1, R.layout.item_ad)
        addItemType(2, R.layout.item_top_company)
        addChildClickViewIds(R.id.tv_company)
    }

    lateinit var dateFormat:SimpleDateFormat

    /**
     * Formats refresh times as year/month/day. The formatter is created once in this second init
     * block and reused for every bound job row.
     */
    init {
        dateFormat = SimpleDateFormat("yyyy/MM/dd")
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Logs the type of every bound item at error level, so it fires on each bind while
        // scrolling.
        Log.e("TAG", "convert: "+item.itemType)
        when (item.itemType) {
            0 -> {
                // The cast assumes every type-0 entity is a JobBean; an entity of any other class
                // here throws ClassCastException.
                var itemjob = item as JobBean
                ImageLoader.loadUrlPlaceholderRounded(
                    context,
                    itemjob.hrAvatar,
                    holder.getViewOrNull(R.id.imgLogo),
                    R.mipmap.logo,
                    10
                )

                // 仅 setMealId 为 2 的企业显示该标志
                holder.setGone(R.id.imgGold, !(itemjob.setMealId == 2))

                // refreshtime is in seconds and is multiplied by 1000 to get milliseconds for
                // Date. A value of 0 or below hides the whole include block instead of showing a
                // date.
                if (itemjob.refreshtime>0){
                    val itemData = Date()
                    itemData.time = itemjob.refreshtime*1000
                    holder.setText(R.id.tvRefreshTime,dateFormat.format(itemData))
                    holder.getView<View>(R.id.include).visibility =View.VISIBLE
                }else{
                    holder.getView<View>(R.id.include).visibility =View.GONE
                }


                // The education label appends 以上 to a real level, so level X shows X以上, while 不限
                // or an empty string show 学历不限. Experience shows its own text, with 不限 or an empty
                // string mapped to 经验不限.
                holder.setText(R.id.tv_company, itemjob.companyname)
                    .setText(R.id.tvHR, itemjob.userposition)
                    .setGone(
                        R.id.tvHR,
                        itemjob.userposition == null || itemjob.userposition.length == 0
                    )
                    .setText(R.id.tv_title, itemjob.jobsName)                    .setText(R.id.tvJobNature, itemjob.natureCn)
                    .setText(
                        R.id.tvEducation,
                        if (itemjob.educationCn != "不限" && itemjob.educationCn != "") itemjob.educationCn + "以上" else "学历不限"
                    ).setText(
                        R.id.tvExperience,
                         if (itemjob.experienceCn != "不限" && itemjob.experienceCn != "") itemjob.experienceCn  else "经验不限"
                    )
                    .setText(
                        R.id.tvAge,
                        AgeFormatter.formatAge(itemjob.age)
                    )
                // A latitude of exactly 0.0 is read as no device fix, and a mapX of 0.0 as a job
                // with no map position. Either one shows the 未标注 label instead of a distance.
                if (LocationHelper.getInstance().latitude == 0.0 || itemjob.mapX == 0.0) {
                    holder.setText(
                        R.id.tvRedPacket,
                        "距离：未标注"
                    )
                } else {
                    holder.setText(
                        R.id.tvRedPacket,
                        "距离：" + CommonUtils.getDistance(
                            LocationHelper.getInstance().longitude,
                            LocationHelper.getInstance().latitude,
                            itemjob.mapX,
                            itemjob.mapY
                        )
                    )
                }
                // A non-zero maxwage shows the range, e.g. minwage 5000 and maxwage 8000
                // give "￥5000-8000", with flexAdd visible. A null or 0 maxwage shows "面议" and
                // hides flexAdd.
                if (itemjob.maxwage == null || itemjob.maxwage != 0) {
                    if (itemjob.maxwage != null) {
                        holder.setText(
                            R.id.tvSalary,
                          "￥"+itemjob.minwage+"-"+itemjob.maxwage
                        )
                        holder.setGone(R.id.flexAdd, false)
                    } else {
                        holder.setText(R.id.tvSalary, "面议")
                        holder.setGone(R.id.flexAdd, true)
                    }
                } else {
                    holder.setText(R.id.tvSalary, "面议")
                    holder.setGone(R.id.flexAdd, true)
                }
                // All four tags are made visible first and then hidden one by one, because
                // recycled holders keep the visibility left by an earlier row.
                holder.setGone(R.id.tvJobNature, false)
                holder.setGone(R.id.tvEducation, false)
                holder.setGone(R.id.tvExperience, false)
                holder.setGone(R.id.tvAge, false)

                if (itemjob.natureCn == null || itemjob.natureCn.length == 0) {
                    holder.setGone(R.id.tvJobNature, true)
                }
                if (itemjob.educationCn == null || itemjob.educationCn.length == 0) {
                    holder.setGone(R.id.tvEducation, true)
                }
                if (itemjob.experienceCn == null || itemjob.experienceCn.length == 0) {
                    holder.setGone(R.id.tvExperience, true)
                }
                if (itemjob.age == null || itemjob.age.length == 0) {
                    holder.setGone(R.id.tvAge, true)
                }


                holder.setText(R.id.tvJobNum, itemjob.jobNums.toString())

                // tvCall taps go to the same item-child click listener as tv_company, with the
                // holder's current adapter position, so the host handles both through one
                // callback. A new listener is set on every bind.
                holder.getView<View>(R.id.tvCall).setOnClickListener {
                    getOnItemChildClickListener()?.onItemChildClick(
                        this@RecomendAdapter,
                        it,
                        holder.adapterPosition
                    )
                }
            }
            1 -> {
                // Ad rows only load adimage into the image view; this adapter sets no click
                // handling for them.
                var itemjob = item as AdvBean
                ImageLoader.loadObject(
                    context, itemjob.adimage,
                     holder.getView<ImageView>(R.id.imageView)
                )


            }
            2 -> {
                var itemjob = item as JobsListTopCompanyList
                val companyLayout = holder.getView<ViewGroup>(R.id.companyLayout)
                // The container is cleared first because a recycled holder still holds the company
                // rows from its last bind; without this, rows would pile up.
                companyLayout.removeAllViews()
                for (itemlist in itemjob.dataList) {
                    // One row is inflated per company in dataList. Tapping a row opens
                    // CompanyDetailActivity, passing a company detail address built from the
                    // company id under WebViewActivity's URL key.
                    val inflaterItem: View = LayoutInflater.from(context).inflate(R.layout.item_top_company_item, null)
                    inflaterItem.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            context.startActivity(
                                Intent(context, CompanyDetailActivity::class.java)
                                    .putExtra(WebViewActivity.getUrlKey(),"https://se.recruit.example/phone/index/companydetail/id/"+itemlist.id+"/job_id/0.html")
                            )
                        }
                    })
                    val tvCompanyName = inflaterItem.findViewById<TextView>(R.id.nameTextView)
                    tvCompanyName.text = itemlist.companyName

                    val rvCompanyJobs = inflaterItem.findViewById<RecyclerView>(R.id.rvCompanyJobs)
                    rvCompanyJobs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // Each company row builds its own adapter over that company's jobList, with a
                    // horizontal layout manager, so the jobs scroll sideways inside the vertical
                    // feed.
                    val jobsCompanyAdapter = JobsTopCompanyJobsListAdapter(itemlist.jobList)
                    // A tap with an empty TOKEN opens LoginActivity instead of the job. Otherwise
                    // the tapped job's id goes to JobsDetailActivity both as the id extra and
                    // inside the detail page address passed as webUrl.
                    jobsCompanyAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                        if (TOKEN.isEmpty()) {
                            context.startActivity(Intent(context, LoginActivity::class.java))
                        } else {
                            val `bean` = jobsCompanyAdapter.getItem(position)
                            context.startActivity(
                                Intent(context, JobsDetailActivity::class.java)
                                    .putExtra("webUrl", "https://se.recruit.example/phone/index/jobdetail?id=" + bean.getId())
                                    .putExtra("id",bean.getId()))
                        }
                    }
                    rvCompanyJobs.adapter = jobsCompanyAdapter
                    companyLayout.addView(inflaterItem)
                }


            }
        }


    }

}
