/*
 * Shows a paged, pull-to-refresh list of interview notices loaded through
 * JobApiService.getJobsInterview. initView connects the swipe layout and the adapter's load-more
 * module to this fragment. initData, onRefresh and onLoadMore each set or advance pageNum and then
 * call loadInterviews, which records the page it asks for. The result goes to
 * MiscUtils.bindListData together with that page number, and a failed later page rolls the counter
 * back. Each row can send deleteApply for its entry, open the job or company page, dial the
 * contact, or show a map dialog.
 */
package com.rennonix.yepin.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.rennonix.yepin.bean.InterviewBean
import com.rennonix.yepin.ui.activity.JobsDetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.ToastUtils
import app.common.CompanyUtils
import app.common.MiscUtils
import app.common.CommonUtils
import app.common.ImageLoader

import kotlinx.android.synthetic.main.fragment_interview_notify.*

class InterviewNotifyFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {

    override fun getLayoutId(): Int = R.layout.fragment_interview_notify

    // Holds the last map dialog shown, so a new map tap dismisses it before opening another.
    private var dialog: Dialog? = null

    // One-based page of the latest request: onRefresh resets it to 1, onLoadMore increments it
    // before loading, and onError decrements it when a page above 1 fails, so after page 3 fails
    // it returns to 2 and the next load-more asks for 3 again.
    private var pageNum: Int = 1
    private val adapter: InterviewAdapter = InterviewAdapter()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mSwipe!!.setOnRefreshListener(this)
        mSwipe!!.setColorSchemeResources(R.color.main_color)
        mRecyclerView!!.layoutManager = LinearLayoutManager(fragmentContext)
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        // Reaching the end of the list calls onLoadMore without any tap.
        adapter.loadMoreModule.isAutoLoadMore = true
        mRecyclerView!!.adapter = adapter
    }

    override fun initData() {
        loadInterviews()
    }

    override fun onLoadMore() {
        pageNum++
        loadInterviews()
    }

    override fun onRefresh() {
        pageNum = 1
        loadInterviews()
    }

    private fun loadInterviews() {
        App.getInstance().clearState()
        // The page is captured so both callbacks act on the page this request asked for, even if
        // pageNum changes before the response arrives, for example when a refresh sets it back to
        // 1.
        val requestPage = pageNum
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit
                .create(JobApiService::class.java).getJobsInterview(requestPage),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(apiResponse: ApiResponse?) {
                        // The spinner is stopped on both the success and the error path.
                        mSwipe!!.isRefreshing = false
                        val rows = apiResponse!!.parseList(InterviewBean::class.java)
                        // The requested page and an empty-list message are passed along with the
                        // parsed rows.
                        MiscUtils.bindListData(fragmentContext, requestPage, rows, adapter, "暂无面试通知")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mSwipe!!.isRefreshing = false
                        // A failed next page is asked for again when its load-more footer is tapped.
                        if (requestPage > 1) {
                            pageNum--
                            adapter.loadMoreModule.loadMoreFail()
                        }
                    }
                })
    }

    private inner class InterviewAdapter : BaseQuickAdapter<InterviewBean, BaseViewHolder>(R.layout.adapter_interview), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: InterviewBean) {
            ImageLoader.loadUrlRounded(fragmentContext, item.logo, holder.getView<ImageView>(R.id.iv_logo), 4)
            holder.setText(R.id.tv_name, item.companyName).setText(R.id.tv_type, item.comNatureCn)
            setLabeledText(holder, R.id.tv_poName, "面试职位：", item.jobsName)
            // A missing or empty time shows a placeholder; otherwise "1600000000.25" is cut at the
            // dot to 1600000000 and becomes 1600000000000 milliseconds for formatTime with style
            // 0.
            if (item.interviewTime.isNullOrEmpty()) {
                setLabeledText(holder, R.id.tv_time, "面试时间：", "暂无")
            } else {
                // interviewTime holds seconds, possibly with a fractional part
                setLabeledText(holder, R.id.tv_time, "面试时间：", CommonUtils.formatTime(item.interviewTime.split(".")[0].toLong() * 1000, 0))
            }
            setLabeledText(holder, R.id.tv_hr, "面试官　：", item.contact)
            setLabeledText(holder, R.id.tv_tel, "联系电话：", item.telephone)
            setLabeledText(holder, R.id.tv_address, "面试地址：", item.address)
            // Every bind sets a fresh listener that captures this row's item, so a recycled view
            // never cancels an earlier row's entry.
            holder.getView<FrameLayout>(R.id.fl_cancel).setOnClickListener {
                App.getInstance().clearState()
                RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                        .deleteApply(item.did), object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(apiResponse: ApiResponse?) {
                        if (apiResponse!!.isSuccess) {
                            // The item's position is looked up when the response arrives, so the
                            // row is removed at its current position, or not at all if it is gone.
                            adapter.remove(item)
                        }
                    }
                })
            }
            // The job title opens the job detail screen with a URL built from the item's jobsId.
            holder.getView<TextView>(R.id.tv_poName).setOnClickListener { context.startActivity(Intent(context, JobsDetailActivity::class.java)
                    .putExtra("webUrl", "https://portal.example/phone/index/jobdetail?id=" + item.jobsId)) }
            // The company name opens the company screen with its id, type 2, and a URL that
            // carries both companyId and jobsId.
            holder.getView<TextView>(R.id.tv_name).setOnClickListener {
                context.startActivity(Intent(context, CompanyDetailActivity::class.java)
                        .putExtra("id", item.companyId)
                        .putExtra("type", 2)
                        .putExtra(WebViewActivity.getUrlKey(), "https://portal.example/phone/index/companydetail?id=" + item.companyId + "&job_id=" + item.jobsId))
            }
            // Opens the dialer prefilled with the number; any failure to start the activity is
            // caught and the tap does nothing.
            holder.getView<TextView>(R.id.tv_tel).setOnClickListener {
                val intent1 = Intent(Intent.ACTION_DIAL)
                intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent1.data = Uri.parse("tel:" + item.telephone)
                try {
                    fragmentContext.startActivity(intent1)
                } catch (ignored: Throwable) {
                }
            }
            holder.getView<TextView>(R.id.tv_map).setOnClickListener {
                // A map needs both coordinates; mapX is passed as the first value and mapY as the
                // second, otherwise a toast reports that none were uploaded.
                if (item.mapX != null && item.mapY != null) {
                    if (dialog != null) dialog!!.dismiss()
                    dialog = CompanyUtils.showMapDialog(fragmentContext,
                            java.lang.Double.parseDouble(item.mapX),
                            java.lang.Double.parseDouble(item.mapY), item.address)
                } else {
                    ToastUtils.showToast(fragmentContext, "企业未上传坐标！")
                }
            }
        }

        /**
         * Colours only the value part of label plus value: for a five-character label and an
         * eight-character value the span covers 5 to 13. A null or empty value gives a zero-length
         * span and hides the view entirely.
         */
        private fun setLabeledText(holder: BaseViewHolder, id: Int, label: String, value: String?) {
            val text = SpannableStringBuilder(label + value)
            text.setSpan(ForegroundColorSpan(Color.parseColor("#324961")), label.length, label.length + (value?.length
                    ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.setText(id, text).setGone(id, value.isNullOrEmpty())
        }
    }
}
