/*
 * Lists the user's job applications page by page, with pull-to-refresh and automatic load-more on
 * the adapter. onRefresh resets page to 1 and onLoadMore advances it. Both feed loadData, which
 * captures the page number it asks for and binds the result for that page through
 * MiscUtils.bindListData. ApplyAdapter fills each row with wage, education, experience, age, logo,
 * company, apply time and reply status. It also wires taps that delete the application or open the
 * job or company page. page is the only paging state, and it is rolled back when a later page
 * fails.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.App
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.ApplyJobBean
import com.rennonix.yepin.ui.activity.JobsDetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.AgeFormatter
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.MiscUtils

class ApplyJobsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {
    override fun getLayoutId(): Int
        = R.layout.fragment_my_notes

    /**
     * Number of the last page asked for, starting at 1. onRefresh, onLoadMore and the rollback in
     * onError keep it in step with the adapter.
     */
    private var page = 1
    private var adapter = ApplyAdapter()

    override fun initView(view: View, bundle: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe)
            .setColorSchemeResources(com.tencent.qcloud.tim.demo.R.color.main_color)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(mContext)
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.loadMoreModule.isAutoLoadMore = true
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun initData() {
        loadData()
    }

    override fun onRefresh() {
        page = 1
        loadData()
    }

    override fun onLoadMore() {
        page++
        loadData()
    }

    private fun loadData() {
        App.getInstance().clearState()
        // Copied so that both callbacks use the page this request was for, even if page changes
        // before the reply comes.
        val requestPage = page
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getJobsApply(requestPage), object : ApiObserver<ApiResponse?>() {
                override fun onSuccess(response: ApiResponse?) {
                    // Returns without binding when the fragment's view is already gone; despite
                    // its name, requireView holds the swipe layout.
                    val requireView = view?.findViewById<SwipeRefreshLayout>(R.id.mSwipe) ?: return
                    requireView.isRefreshing = false
                    // response!! throws on a null reply.
                    val list =
                        response!!.getList(
                            ApplyJobBean::class.java
                        )
                    // requestPage tells bindListData which page the list belongs to, along with
                    // the text to show when there are no entries.
                    MiscUtils.bindListData(
                        mContext, requestPage,
                        list, adapter, "暂无应聘记录"
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.findViewById<SwipeRefreshLayout>(R.id.mSwipe)?.isRefreshing = false
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (requestPage > 1) {
                        // For example, with pages 1 and 2 loaded, a failed page 3 sets page back
                        // to 2, and the next onLoadMore asks for 3 again. A failed page 1 only
                        // stops the refresh spinner.
                        page--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    /**
     * Rows are bound in convert. Each bind sets fresh click listeners, so a tap acts on the item
     * bound to that row last.
     */
    inner class ApplyAdapter : BaseQuickAdapter<ApplyJobBean, BaseViewHolder>(R.layout.item_apply_job), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ApplyJobBean) {
            holder.setText(R.id.tv_title, item.jobsName)
            // A maxWage of 0 shows 面议 with the unit hidden. Otherwise, with minWage 5000 and
            // maxWage 8000, the price reads ￥5000-8000.
            if (item.maxWage == 0 || item.maxWage == 0) {
                holder.setText(R.id.tv_price, "面议")
                holder.setGone(R.id.tv_unit, true)
            } else {
                holder.setText(R.id.tv_price, "￥" + item.minWage + "-" + item.maxWage)
                holder.setGone(R.id.tv_unit, false)
            }
            holder.setText(R.id.tv_company_state, item.natureCn)
                .setGone(R.id.tv_company_state, item.natureCn.isNullOrEmpty())
            // An education like 本科 becomes 本科以上, while 不限 or empty becomes 学历不限; a null or empty
            // value hides the view anyway.
            holder.setText(
                R.id.tv_price_state,
                if (item.educationCn != "不限" && item.educationCn != "") item.educationCn + "以上" else "学历不限"
            )
                .setGone(R.id.tv_price_state, item.educationCn.isNullOrEmpty())
            // Experience 不限 or empty becomes 经验不限, and other values show as they are; null or
            // empty hides the view.
            holder.setText(
                R.id.tv_salary_state,
                if (item.experienceCn == "不限" || item.experienceCn == "") "经验不限" else item.experienceCn
            )
                .setGone(R.id.tv_salary_state, item.experienceCn.isNullOrEmpty())
            holder.setText(R.id.tv_post_state, AgeFormatter.format(item.age))
            ImageLoader.loadUrlPlaceholderRounded(
                context,
                item.logo,
                holder.getView<ImageView>(R.id.iv_job_logo),
                R.drawable.content_logo_ic,
                4
            )
            holder.setText(com.tencent.qcloud.tim.demo.R.id.tv_name, item.companyName).setText(R.id.tv_title, item.jobsName)
                .setText(
                    com.tencent.qcloud.tim.demo.R.id.tv_time,
                    "投递时间：" + CommonUtils.formatTime(item.applyAddTime * 1000, 1009)
                )
            // Reply codes 0 to 3 each have a label; any other value sets no text here.
            when (item.isReply) {
                0 -> {
                    holder.setText(R.id.tv_status, "企业未查看")
                }
                1 -> {
                    holder.setText(R.id.tv_status, "不合适")
                }
                2 -> {
                    holder.setText(R.id.tv_status, "可面试")
                }
                3 -> {
                    holder.setText(R.id.tv_status, "做储备")
                }
            }
            // Only code 0 gets the grey colour; every other code, known or not, gets red.
            if (item.isReply == 0) {
                holder.getView<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#8699AA"))
            } else {
                holder.getView<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#FF3333"))
            }
            // Deletes by item.did. There is no onError override, so failures go only to the base
            // ApiObserver and the row stays.
            holder.getView<FrameLayout>(R.id.deleteFrameLayout)
                .setOnClickListener(View.OnClickListener {
                    App.getInstance().clearState()
                    RxHelper.getInstance().subscribe(
                        ApiClient.getInstance().retrofit.create(
                            JobApiService::class.java
                        ).deleteApply(item.did),
                        object : ApiObserver<ApiResponse?>() {
                            override fun onSuccess(response: ApiResponse?) {
                                if (response!!.isSuccess) {
                                    // The row is looked up by its item when the response arrives,
                                    // so it is removed from wherever it is then.
                                    adapter.remove(item)
                                }
                            }
                        })
                })
            // The job detail URL goes under the literal key webUrl, while the company page below
            // uses WebViewActivity's URL key.
            holder.getView<TextView>(R.id.tv_title).setOnClickListener { v: View? ->
                context.startActivity(
                    Intent(
                        context,
                        JobsDetailActivity::class.java
                    ).putExtra(
                        "webUrl",
                        "https://m.portal.example/phone/index/jobdetail?id=" + item.jobsId
                    )
                )
            }
            // The company page URL carries both companyId and jobsId.
            holder.getView<TextView>(com.tencent.qcloud.tim.demo.R.id.tv_name)
                .setOnClickListener { v: View? ->
                    context.startActivity(
                        Intent(
                            context,
                            CompanyDetailActivity::class.java
                        ).putExtra(
                            WebViewActivity.getUrlKey(),
                            "https://m.portal.example/phone/index/companydetail?id=" + item.companyId + "&job_id=" + item.jobsId
                        )
                    )
                }
        }
    }
}
