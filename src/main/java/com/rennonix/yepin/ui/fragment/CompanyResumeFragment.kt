/*
 * Shows a paged, pull-to-refresh list of candidate resumes for a company. The "type" argument
 * picks the endpoint: 57 requests getResumeDownList and 58 requests getCompanyResumes. The
 * fragment owns the page counter that refresh, load-more and both loaders share. Refresh resets it
 * to 1, load-more advances it, and a failed later page steps it back. Each response goes to
 * MiscUtils.bindListData together with the page number, the adapter and an empty-list text. The
 * inner adapter binds each row, and when the recruiter picks a reply label it updates the row at
 * once and posts the label through one of two endpoints, chosen by the same type.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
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
import com.rennonix.yepin.bean.InterviewBean
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.ResumeDetailActivity
import api.JobApiService
import app.base.ApiResponse
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.MiscUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.fragment_company_resume.*

/**
 * Lớp CompanyResumeFragment dùng để hiển thị danh sách resume của Company
 */

class CompanyResumeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    // Set once from the arguments in initData. Any value other than 57 or 58 makes initData,
    // refresh and load-more request nothing. The adapter also reads it to choose the time label
    // and which endpoint a reply goes to.
    var type = 0
    // The 1-based page sent with every list request. The loaders read it again when the response
    // arrives, so it has to still match the page that was requested.
    var pageNumber = 1

    // An inner class instance, so its rows can read type and start activities through the
    // fragment. Its LoadMoreModule is what calls onLoadMore.
    var adapter: ResumeAdapter = ResumeAdapter()

    override fun onLoadMore() {
        // Advances before loading so the request asks for the next page; onError steps it back if
        // that request fails.
        pageNumber++
        if (type == 57) loadDownloadedResumes() else if (type == 58) loadReceivedResumes()
    }

    override fun onRefresh() {
        // Goes back to page 1 before reloading, and the loader then passes 1 on to bindListData.
        pageNumber = 1
        if (type == 57) loadDownloadedResumes() else if (type == 58) loadReceivedResumes()
    }

    override fun initData() {
        // requireArguments throws if the fragment has no arguments. A missing "type" key reads as
        // 0, which loads nothing.
        type = requireArguments().getInt("type")
        if (type == 57) loadDownloadedResumes() else if (type == 58) loadReceivedResumes()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mSwipe.setOnRefreshListener(this)
        mSwipe.setColorSchemeResources(R.color.main_color)

        mRecyclerView.setLayoutManager(LinearLayoutManager(requireAttachedContext()))
        // With auto load-more on, the module calls onLoadMore by itself when the list is scrolled
        // to its end, without a footer tap.
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.loadMoreModule.isAutoLoadMore = true
        mRecyclerView.setAdapter(adapter)
    }

    /**
     * Hàm dùng để lấy danh sách resume đã download
     */
    private fun loadDownloadedResumes() {
        // Requests the current page of downloaded resumes. On success it stops the spinner and
        // binds the InterviewBean list; on failure it stops the spinner and, for pages after the
        // first, rolls the counter back.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            ).getResumeDownList(pageNumber), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(apiResponse: ApiResponse?) {
                    // The spinner is stopped on both paths, so a pull-to-refresh does not stay
                    // spinning after either outcome.
                    mSwipe.setRefreshing(false)
                    val list: List<InterviewBean> = apiResponse!!.getList(InterviewBean::class.java)
                    // bindListData receives the page number along with the list, so how page 1 and
                    // later pages are merged into the adapter is decided there. The last argument
                    // is the text for an empty result.
                    MiscUtils.bindListData(
                        requireAttachedContext(),
                        pageNumber,
                        list,
                        adapter,
                        "暂无下载简历"
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mSwipe.setRefreshing(false)
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (pageNumber > 1) {
                        // Example: page 3 fails, the counter drops back to 2, and the next
                        // onLoadMore raises it to 3 again, so the same page is requested. A
                        // failure on page 1 leaves the counter at 1 and the footer untouched.
                        pageNumber--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    /**
     * Hàm dùng để lấy danh sách Resume mà công ty đã nhận
     */
    private fun loadReceivedResumes() {
        // Same flow as loadDownloadedResumes, but against getCompanyResumes and with its own
        // empty-list text.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            ).getCompanyResumes(pageNumber), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(apiResponse: ApiResponse?) {
                    mSwipe.setRefreshing(false)
                    val list: List<InterviewBean> = apiResponse!!.getList(InterviewBean::class.java)
                    MiscUtils.bindListData(
                        requireAttachedContext(),
                        pageNumber,
                        list,
                        adapter,
                        "暂无接收到简历"
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mSwipe.setRefreshing(false)
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (pageNumber > 1) {
                        pageNumber--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_company_resume

    /**
     * Lớp ResumeAdapter lấy các thông tin resume của ứng viên lên
     */
    inner class ResumeAdapter : BaseQuickAdapter<InterviewBean, BaseViewHolder>(
        R.layout.item_resume_company
    ), LoadMoreModule {
        /**
         * Rebinds every view of a row, click listeners included, each time a holder is reused.
         * Each listener therefore captures the current item and that row's replyBox and
         * statusView.
         */
        public override fun convert(holder: BaseViewHolder, item: InterviewBean) {
            val nameView: TextView = holder.getView(R.id.tv_title)
            nameView.text = item.fullname
            // The comparison is against a boxed Integer 1, so a null sex falls to the else branch
            // and gets the female placeholder and icon.
            if (java.lang.Integer.valueOf(1) == item.sex) {
                ImageLoader.loadUrlPlaceholderRounded(
                    context,
                    "https://m.jobs.example" + item.photoImg,
                    holder.getViewOrNull(R.id.iv_photo),
                    R.drawable.default_male,
                    4
                )
                nameView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.icon_male),
                    null
                )
            } else {
                ImageLoader.loadUrlPlaceholderRounded(
                    context,
                    "https://m.jobs.example" + item.photoImg,
                    holder.getViewOrNull(R.id.iv_photo),
                    R.drawable.default_female,
                    4
                )
                nameView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.icon_female),
                    null
                )
            }
            // The 5 dp gap between the name and the sex icon is converted to pixels before it is
            // applied.
            val padding = CommonUtils.dpToPxSystem(5f)
            nameView.setCompoundDrawablePadding(padding)

            // Age text and visibility are set together: a null age hides the view, otherwise 25
            // shows as "25岁".
            holder.setText(
                R.id.tv_age,
                if (item.age != null) item.age!!.toString() + "岁" else null
            )
            holder.setGone(R.id.tv_age, item.age == null)
            holder.setText(R.id.tv_education, item.educationCn)
            // isNullOrEmpty hides the view for both null and "", so an empty education or
            // experience leaves no gap.
            holder.setGone(R.id.tv_education, item.educationCn.isNullOrEmpty())
            holder.setText(R.id.tv_workTime, item.experienceCn)
            holder.setGone(R.id.tv_workTime, item.experienceCn.isNullOrEmpty())

            val time: TextView = holder.getView(R.id.tv_time)
            // The downloaded list (57) shows the download time and hides the job name. Every other
            // type shows the apply time and the job applied for.
            if (type == 57) {
                // The stored time is multiplied by 1000 before formatting, so 1,600,000,000
                // becomes 1,600,000,000,000.
                time.text =
                    """下载时间：${CommonUtils.formatTime(item.downAddtime * 1000, 1009)}"""
                holder.setGone(R.id.tv_jobName, true)
            } else {
                time.text =
                    """投递时间：${CommonUtils.formatTime(item.applyAddtime * 1000, 1009)}"""
                holder.setGone(R.id.tv_jobName, false)

                val jobName = item.jobsName
                val jobTitle = "应聘职位：$jobName"
                // The fixed prefix "应聘职位：" is five characters long. That is why the label spans
                // 0..5 and the job name spans 5..5+length; a 7-character name spans 5..12, the
                // whole 12-character text.
                val spannable = SpannableStringBuilder(jobTitle)
                // scaledDensity turns sp into the pixels that AbsoluteSizeSpan takes. At
                // scaledDensity 3.0 the label is 42 px and the job name is 48 px.
                val labelSize: Int =
                    (resources.getDisplayMetrics().scaledDensity * 14).toInt()
                spannable.setSpan(
                    AbsoluteSizeSpan(labelSize),
                    0, 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val jobSize: Int =
                    (resources.getDisplayMetrics().scaledDensity * 16).toInt()
                spannable
                    .setSpan(
                        AbsoluteSizeSpan(jobSize),
                        5,
                        jobName.length + 5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                // Only the job-name range gets bold and black; the label keeps the TextView's own
                // style.
                spannable
                    .setSpan(
                        StyleSpan(Typeface.BOLD),
                        5,
                        jobName.length + 5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                spannable
                    .setSpan(
                        ForegroundColorSpan(Color.BLACK),
                        5,
                        jobName.length + 5,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                holder.setText(R.id.tv_jobName, spannable)
            }

            // The invite opens HomeSecondActivity with the row's job and resume; a null jobsId is
            // sent as 0.
            holder.getView<TextView>(R.id.tv_invite).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //邀约
                    startActivity(
                        Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                            .putExtra("title", "邀约面试")
                            .putExtra("jobs_id", if (item.jobsId != null) item.jobsId!!.toInt() else 0)
                            .putExtra("type", 60)
                            .putExtra("resume_id", item.resumeId.toInt())
                            .putExtra("resume_name", item.fullname)
                    )
                }
            })
            // Row taps go to a listener whose onClick does nothing, so only the inner views set
            // below react.
            holder.itemView.setOnClickListener(NoOpClickListener)

            val replyBox: LinearLayout = holder.getView(R.id.ll_reply)
            // Visibility comes from item.isShow rather than from the recycled view, so an open
            // reply box stays with its item when holders are reused.
            if (item.isShow) replyBox.setVisibility(View.VISIBLE) else replyBox.setVisibility(View.GONE)
            holder.getView<ImageView>(R.id.imv_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Closes every open reply box and refreshes those rows, so at most one box
                    // stays open. notifyItemChanged rebinds later, which means the current row's
                    // view still shows its old state when it is checked below.
                    for ((index, bean) in data.withIndex()) {
                        if (bean.isShow) {
                            bean.isShow = false
                            notifyItemChanged(index)
                        }
                    }
                    // The toggle reads the view and then stores the new state in item.isShow, so
                    // the next rebind shows the same state.
                    if (replyBox.getVisibility() == View.VISIBLE) {
                        replyBox.setVisibility(View.GONE)
                        item.isShow = false
                    } else {
                        replyBox.setVisibility(View.VISIBLE)
                        item.isShow = true
                    }
                }
            })
            val statusView: TextView = holder.getView(R.id.tv_reply)
            val isReply = item.isReply
            // isReply 0 hides the label, and 1, 2 and 3 each get their own text, colour and
            // background. The three tap handlers below set the same three looks.
            if (0 == isReply) {
                statusView.setVisibility(View.GONE)
            } else if (1 == isReply) {
                statusView.setVisibility(View.VISIBLE)
                statusView.setText("可面试")
                statusView.setTextColor(context.resources.getColor(R.color.main_color))
                statusView.setBackgroundResource(R.drawable.bg_reply_main)
            } else if (2 == isReply) {
                statusView.setVisibility(View.VISIBLE)
                statusView.setText("做储备")
                statusView.setTextColor(context.resources.getColor(R.color.text_orange))
                statusView.setBackgroundResource(R.drawable.bg_reply_orange)
            } else if (3 == isReply) {
                statusView.setVisibility(View.VISIBLE)
                statusView.setText("不合适")
                statusView.setTextColor(context.resources.getColor(R.color.text_hint))
                statusView.setBackgroundResource(R.drawable.bg_reply_gray)
            }

            holder.getView<TextView>(R.id.tv_can_interview)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //可以面试
                        replyBox.setVisibility(View.GONE)
                        statusView.setVisibility(View.VISIBLE)
                        statusView.setText("可面试")
                        statusView.setTextColor(context.resources.getColor(R.color.main_color))
                        statusView.setBackgroundResource(R.drawable.bg_reply_main)
                        item.isReply = 1
                        if (type == 57) {
                            sendStatus(item, 1)
                        } else if (type == 58) {
                            sendReply(item, 1)
                        }
                    }
                });
            holder.getView<TextView>(R.id.tv_preserve)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //做储备
                        replyBox.setVisibility(View.GONE)
                        statusView.setVisibility(View.VISIBLE)
                        statusView.setText("做储备")
                        statusView.setTextColor(context.resources.getColor(R.color.text_orange))
                        statusView.setBackgroundResource(R.drawable.bg_reply_orange)
                        item.isReply = 2
                        if (type == 57) {
                            sendStatus(item, 2)
                        } else if (type == 58) {
                            sendReply(item, 2)
                        }
                    }
                });
            holder.getView<TextView>(R.id.tv_no).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //不合适
                    replyBox.setVisibility(View.GONE)
                    statusView.setVisibility(View.VISIBLE)
                    statusView.setText("不合适")
                    statusView.setTextColor(context.resources.getColor(R.color.text_hint))
                    statusView.setBackgroundResource(R.drawable.bg_reply_gray)
                    item.isReply = 3
                    if (type == 57) {
                        sendStatus(item, 3)
                    } else if (type == 58) {
                        sendReply(item, 3)
                    }
                }
            });
            // Tapping the resume body opens ResumeDetailActivity on a web page addressed by
            // resumeId, with type 1.
            holder.getView<LinearLayout>(R.id.ll_resume).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    context.startActivity(
                        Intent(
                            context,
                            ResumeDetailActivity::class.java
                        )
                            .putExtra("type", 1)
                            .putExtra("webUrl", "https://m.jobs.example/phone/index/resumes?id=" + item.resumeId)
                    )
                }
            })
        }

        /**
         * Hàm dùng gửi trạng thái của công ty cho ứng viên sau khi ứng viên nộp Resume
         * @param bean InterviewBean
         * @param status Trạng thái của công ty cho ứng viên
         */
        private fun sendReply(bean: InterviewBean, status: Int) {
            // Posts the chosen label for the row's did through applyCompanyLabelResume. The
            // success handler is empty, so the screen does not change when the call returns.
            App.getInstance().clearState()
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(
                    JobApiService::class.java
                ).applyCompanyLabelResume(bean.did, status),
                object : ApiObserver<ApiResponse>() {
                    public override fun onSuccess(apiResponse: ApiResponse?) {
                    }
                })
        }

        /**
         * Hàm dùng gửi trạng thái của công ty cho ứng viên sau khi công ty tải hồ sơ xuống
         * @param bean InterviewBean
         * @param status Trạng thái của công ty cho ứng viên
         */
        private fun sendStatus(bean: InterviewBean, status: Int) {
            // Same as sendReply, but sent through setCompanyLabelResumeDown; only the downloaded
            // list (57) uses it.
            App.getInstance().clearState()
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(
                    JobApiService::class.java
                ).setCompanyLabelResumeDown(bean.did, status),
                object : ApiObserver<ApiResponse>() {
                    public override fun onSuccess(apiResponse: ApiResponse?) {
                    }
                })
        }
    }
}
