/*
 * Shows the user's saved jobs as a paged list with pull-to-refresh and automatic load-more.
 * Refresh resets the page counter to 1 and load-more advances it. Each request captures the page
 * it asked for, then hands the parsed ApplyJobBean list, that page and an empty-list text to
 * MiscUtils.bindListData. A failed later page steps the counter back so the same page can be asked
 * for again. Each row can cancel its saved state through the collect endpoint, or open the job or
 * company detail screen with a URL built from the row's ids.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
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
import app.common.ToastUtils
import kotlinx.android.synthetic.main.fragment_collection.*

class CollectionFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    // Captured when each request starts, so every response binds with the page it asked for.
    private var page = 1
    // Inner adapter, so its click handlers and cancel callback can reach the fragment's context
    // and this same adapter instance. The one instance is reused across every refresh and page.
    private var adapter: CollectionAdapter = CollectionAdapter()
    override fun onLoadMore() {
        // The counter moves before the request is sent. If the request fails, onError moves it
        // back: page 3 failing leaves page at 2, so the next load-more asks for 3 again.
        page++
        loadCollections()
    }

    override fun onRefresh() {
        // Only the counter is reset here. Replacing the list is left to bindListData, which sees
        // requestPage 1.
        page = 1
        loadCollections()
    }

    override fun initData() {
        loadCollections()
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        mSwipe!!.setOnRefreshListener(this)
        mSwipe!!.setColorSchemeResources(R.color.main_color)
        mRecyclerView!!.layoutManager =
            LinearLayoutManager(requireAttachedContext())
        adapter!!.loadMoreModule.setOnLoadMoreListener(this)
        // With auto load-more on, scrolling to the footer calls onLoadMore without a tap.
        adapter!!.loadMoreModule.isAutoLoadMore = true
        mRecyclerView!!.adapter = adapter
    }

    fun loadCollections() {
        App.getInstance().clearState()
        val requestPage = page
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
            .create(JobApiService::class.java).getCollectJobs(requestPage),
            object : ApiObserver<ApiResponse?>() {
                override fun onSuccess(jsonObjectModel: ApiResponse?) {
                    //隐藏进度条
                    mSwipe!!.isRefreshing = false
                    // The page used here is requestPage, not the live page field, so a response
                    // still binds against the page it was requested for.
                    MiscUtils.bindListData(
                        requireAttachedContext(),
                        requestPage,
                        jsonObjectModel!!.parseArray(
                            ApplyJobBean::class.java
                        ),
                        adapter!!,
                        "暂无收藏"
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mSwipe!!.isRefreshing = false
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (requestPage > 1) {
                        // On page 1 there is nothing to roll back, so only the refresh spinner is
                        // stopped.
                        page--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class CollectionAdapter :
        BaseQuickAdapter<ApplyJobBean, BaseViewHolder>(R.layout.item_job_collection), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ApplyJobBean) {
            holder.setText(R.id.tv_job, item.jobsName)
            // Either bound being 0 counts as negotiable and hides the unit. For example, 3000/0
            // shows 面议, while 3000/5000 shows ￥3000-5000 with the unit visible.
            if (item.maxWage == 0 || item.minWage == 0) {
                holder.setText(R.id.tv_salary, "面议")
                holder.setGone(R.id.tv_wage_unit, true)
            } else {
                holder.setText(R.id.tv_salary, "￥" + item.minWage + "-" + item.maxWage)
                holder.setGone(R.id.tv_wage_unit, false)
            }
            // The nature tag is hidden when null or empty, so a blank value never leaves an empty
            // chip.
            holder.setText(
                R.id.tv_welfare1,
                item.natureCn
            ).setGone(R.id.tv_welfare1, item.natureCn == null || item.natureCn.length == 0)
            // "不限" becomes 学历不限, and any other value gets 以上 appended: 本科 shows 本科以上. A null or
            // empty value hides the view, so the text built for those cases is never seen.
            holder.setText(
                R.id.tv_welfare2,
                if (item.educationCn == "不限" || item.educationCn == "") "学历不限" else item.educationCn + "以上"
            )
                .setGone(R.id.tv_welfare2, item.educationCn == null || item.educationCn.length == 0)
            // Same rule as education, but a real value is shown without a suffix.
            holder.setText(
                R.id.tv_welfare3,
                if (item.experienceCn == "不限" || item.experienceCn == "") "经验不限" else item.experienceCn
            ).setGone(
                R.id.tv_welfare3,
                item.experienceCn == null || item.experienceCn.length == 0
            )
            holder.setText(R.id.tv_age, AgeFormatter.formatAge(item.age))
            ImageLoader.loadUrlPlaceholderRounded(
                context,
                item.logo,
                holder.getView<ImageView>(R.id.iv_logo),
                R.drawable.ic_default_enterprise_logo,
                4
            )
            holder.setText(R.id.tv_name, item.companyName).setText(R.id.tv_job, item.jobsName)
                .setText(
                    R.id.tv_time,
                    "收藏时间：" + CommonUtils.formatTime(item.addTime * 1000, 1009)
                )
            // Listeners are set again on every bind, so a recycled row always acts on the item it
            // is currently showing.
            holder.getView<FrameLayout>(R.id.iv_collect).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The item is passed instead of its position, because positions can shift
                    // before the cancel response comes back.
                    cancelCollection(item, holder)
                }
            })
            holder.getView<LinearLayout>(R.id.ll_job_collection).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // The job detail screen gets a URL whose id comes from jobsId, under the
                    // "webUrl" extra.
                    context.startActivity(
                        Intent(
                            context, JobsDetailActivity::class.java
                        )
                            .putExtra(
                                "webUrl",
                                "https://jobs.example/phone/index/jobdetail?id=" + item.jobsId
                            )
                    )
                }
            })
            holder.getView<TextView>(R.id.tv_name)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The company id travels twice, once as the "id" extra and once inside the
                        // URL under WebViewActivity's URL key, together with type 2 and the job
                        // id.
                        context.startActivity(
                            Intent(
                                context, CompanyDetailActivity::class.java
                            )
                                .putExtra("id", item.companyId)
                                .putExtra("type", 2)
                                .putExtra(
                                    WebViewActivity.getUrlKey(),
                                    "https://jobs.example/phone/index/companydetail?id=" + item.companyId + "&job_id=" + item.jobsId
                                )
                        )
                    }
                })
        }

        private fun cancelCollection(item: ApplyJobBean, baseViewHolder: BaseViewHolder) {
            App.getInstance().clearState()
            RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                .create(JobApiService::class.java).collectItem(item.jobsId, "cancel"),
                object : ApiObserver<ApiResponse?>() {
                    override fun onSuccess(jsonObjectModel: ApiResponse?) {
                        // The server message is toasted before the success flag is checked.
                        ToastUtils.showToast(requireAttachedContext(), jsonObjectModel!!.getMsg())
                        if (jsonObjectModel!!.isSuccess()) {
                            // The position of the item is looked up when the response arrives, not
                            // at click time, so earlier removals are accounted for. The row is
                            // removed only on a success flag, but the server message is toasted
                            // either way.
                            val index = adapter!!.data.indexOf(item)
                            // indexOf is -1 when the item is no longer in the list, for example
                            // after a refresh, and then nothing is removed.
                            if (index >= 0) adapter!!.removeAt(index)
                        }
                    }
                })
        }
    }

}
