/*
 * Shows a paged list of interview invitations with pull-to-refresh and automatic load-more. The
 * `page` field is shared by refresh, load-more and the request code. Refresh resets it to 1,
 * load-more raises it, and each request copies it before sending. A failed later page moves the
 * counter back one step. The inner adapter draws each invitation: it picks the avatar placeholder
 * and gender icon by `sex`, colours the value part of each labelled line, and hides any optional
 * tag or line whose value is missing.
 */
package com.rennonix.yepin.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.JobApiService
import app.base.ApiResponse
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.MiscUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.InterviewBean
import kotlinx.android.synthetic.main.fragment_list_annex.*

class JobsInterviewFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    // 1-based number of the page most recently asked for; it starts at 1, so the first load from
    // initData fetches page 1.
    private var page = 1
    // Kept as a field, not rebuilt in initView, so the same adapter and its loaded rows belong to
    // this fragment instance.
    private var adapter = InterviewAdapter()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_list_annex

    override fun initView(view: View, bundle: Bundle?) {
        mSwipe.setOnRefreshListener(this)
        mSwipe.setColorSchemeResources(R.color.main_color)

        mRecyclerView.layoutManager = LinearLayoutManager(requireAttachedContext())
        // The adapter has loadMoreModule because it implements LoadMoreModule; with isAutoLoadMore
        // set, reaching the list end triggers onLoadMore.
        adapter.loadMoreModule.apply {
            setOnLoadMoreListener(this@JobsInterviewFragment)
            isAutoLoadMore = true
        }
        mRecyclerView.adapter = adapter
    }

    override fun initData() {
        loadInterviews()
    }

    override fun onRefresh() {
        // Going back to page 1 makes the next bind treat the response as a first page rather than
        // appending to old rows.
        page = 1
        loadInterviews()
    }

    override fun onLoadMore() {
        // Raised before the request is sent; onError lowers it again if this page fails, so the
        // counter never skips a page.
        page++
        loadInterviews()
    }

    private fun loadInterviews() {
        val apiService =
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // Captures the page for this request so both callbacks use it even if `page` changes
        // meanwhile, for example when a refresh resets it to 1 while page 3 is still loading.
        val requestPage = page
        RxHelper.getInstance().subscribe(
            apiService.getJobsInterviewList(requestPage),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(b: ApiResponse?) {
                    // Stops the refresh spinner on every response, including load-more pages.
                    mSwipe.isRefreshing = false
                    val interviews = b!!.parseList(InterviewBean::class.java)
                    // Receives the captured requestPage rather than the live field, together with
                    // the parsed rows, the adapter and the empty-list text.
                    MiscUtils.bindListData(
                        requireAttachedContext(),
                        requestPage,
                        interviews,
                        adapter,
                        "暂无面试邀约"
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mSwipe.isRefreshing = false
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (requestPage > 1) {
                        // Example: page 2 fails, so page drops back to 1, and the next load-more
                        // raises it to 2 and asks for the same page again.
                        page--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    inner class InterviewAdapter :
        BaseQuickAdapter<InterviewBean, BaseViewHolder>(R.layout.item_interview), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: InterviewBean) {
            val title = holder.getView<TextView>(R.id.tv_title)
            title.text = item.resumeName
            // Only sex equal to 1 takes the male placeholder and icon; every other value falls to
            // the female branch.
            if (1 == item.sex) {
                ImageLoader.loadUrlPlaceholderRounded(
                    context,
                    item.photoImg,
                    holder.getViewOrNull<ImageView>(R.id.iv_avatar),
                    R.drawable.placeholder_avatar_male,
                    4
                )
                // Puts the gender shape to the right of the name; the left, top and bottom slots
                // are cleared.
                title.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.shape_sex_male),
                    null
                )
            } else {
                ImageLoader.loadUrlPlaceholderRounded(
                    context,
                    item.photoImg,
                    holder.getViewOrNull<ImageView>(R.id.iv_avatar),
                    R.drawable.placeholder_avatar_female,
                    4
                )
                title.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.shape_sex_female),
                    null
                )
            }
            // Gap between the name text and the gender icon, converted from 5dp to pixels.
            title.compoundDrawablePadding = CommonUtils.dpToPxSystem(5f)
            // 面试职位
            setLabeledText(holder, R.id.tv_name, "面试职位：", item.jobsName)
            // 面试时间
            setLabeledText(
                holder, R.id.tv_time, "面试时间：",
                CommonUtils.formatTime(item.interviewTime.split(".")[0].toLong() * 1000L, 0)
            )
            // 联系人
            setLabeledText(holder, R.id.tv_contact, "面试官\u3000：", item.contact)
            // 联系电话
            setLabeledText(holder, R.id.tv_phone, "联系电话：", item.telephone)
            // 面试地点
            setLabeledText(holder, R.id.tv_address, "面试地址：", item.address)
            // Each optional tag is hidden when its value is null; age gets the 岁 suffix, and the
            // text tags are also hidden when empty.
            holder
                .setText(R.id.tv_age, item.age.let { if (it != null) "${it}岁" else null })
                .setGone(R.id.tv_age, item.age == null)
                .setText(R.id.tv_edu, "${item.educationCn}")
                .setGone(R.id.tv_edu, (item.educationCn?.isEmpty() ?: true))
                .setText(R.id.tv_exp, "${item.experienceCn}")
                .setGone(R.id.tv_exp, (item.experienceCn?.isEmpty() ?: true))
                .setText(R.id.tv_location, "${item.householdaddress}")
                .setGone(R.id.tv_location, (item.householdaddress?.isEmpty() ?: true))
                .setText(R.id.tv_category, "${item.residence}")
                .setGone(R.id.tv_category, (item.residence?.isEmpty() ?: true))
        }

        /**
         * 设置带标签的文本
         *
         * @param holder [BaseViewHolder]
         * @param viewId [TextView] res id
         * @param s 标签
         * @param t 内容
         */
        private fun setLabeledText(
            holder: BaseViewHolder,
            viewId: Int,
            s: String,
            t: String?
        ) {
            // The label and value are joined into one string; only the value part is coloured.
            val st = SpannableStringBuilder(s + t)
            // The span runs from the end of the label to the end of the value: for a 5-character
            // label and a 4-character value it covers indices 5 to 9.
            st.setSpan(
                ForegroundColorSpan(Color.parseColor("#324961")),
                s.length,
                s.length + (t?.length ?: 0),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The whole line is hidden when the value is null or empty, so a label is never shown
            // without a value.
            holder
                .setText(viewId, st)
                .setGone(viewId, (t == null || t.isEmpty()))
        }
    }
}
