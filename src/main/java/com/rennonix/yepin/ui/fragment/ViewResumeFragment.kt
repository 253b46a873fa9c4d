/*
 * Lists viewed resumes page by page from getViewResume. Pull-to-refresh restarts at page 1, and
 * the adapter's load-more module fetches the following pages. pageIndex is the only paging state:
 * onRefresh resets it, onLoadMore raises it, and loadPage reads it once per request. Results go to
 * MiscUtils.bindListData together with the requested page number, and a failed later page rolls
 * pageIndex back so the next attempt asks for the same page. The inner ViewAdapter fills each row
 * with a rounded logo, the company name and a formatted time.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.ViewBean

/**
 * 查看过的简历
 */
class ViewResumeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {
    private val adapter = ViewAdapter()
    /**
     * Pages start at 1; this is the page the next loadPage call asks for.
     */
    private var pageIndex = 1

    override fun getLayoutId() = R.layout.fragment_view_resume

    override fun initData() {
        loadPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe).apply {
            setOnRefreshListener(this@ViewResumeFragment)
            setColorSchemeResources(R.color.main_color)
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireAttachedContext())
            adapter = this@ViewResumeFragment.adapter.apply {
                loadMoreModule.setOnLoadMoreListener(this@ViewResumeFragment)
                // Auto load-more lets the module call onLoadMore when the list is scrolled to its
                // end.
                loadMoreModule.isAutoLoadMore = true
            }
        }
    }

    override fun onRefresh() {
        pageIndex = 1
        loadPage()
    }

    override fun onLoadMore() {
        pageIndex++
        loadPage()
    }

    private fun loadPage() {
        // Captured so the callback works with the page this request asked for, even if pageIndex
        // changes while the request is in flight.
        val requestPage = pageIndex
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getViewResume(requestPage),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipe).apply {
                        isRefreshing = false
                    }
                    val list = response!!.parseList(ViewBean::class.java)
                    // requestPage, not the live pageIndex, is passed, so the page number matches
                    // the data that actually came back; the last argument is the empty-state text.
                    MiscUtils.bindListData(
                        requireAttachedContext(),
                        requestPage,
                        list,
                        adapter,
                        "暂无浏览"
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The view?. call skips the spinner update when the view is already gone.
                    view?.findViewById<SwipeRefreshLayout>(R.id.mSwipe)?.isRefreshing = false
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (requestPage > 1) {
                        // Undo onLoadMore's increment. If page 3 fails, pageIndex goes back to 2
                        // and the next onLoadMore asks for 3 again; a failed page 1 leaves
                        // pageIndex at 1.
                        pageIndex--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    /**
     * Inner so that convert can use the fragment's requireAttachedContext for image loading.
     */
    inner class ViewAdapter : BaseQuickAdapter<ViewBean, BaseViewHolder>(R.layout.item_view_resume),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ViewBean) {
            ImageLoader.loadUrlRounded(
                requireAttachedContext(),
                item.logo,
                holder.getView<ImageView>(R.id.civ),
                4
            )
            // addTime is multiplied by 1000 before formatting, so a stored 1700000000 is passed on
            // as 1700000000000.
            holder.setText(R.id.tv_name, item.companyName)
                .setText(
                    R.id.tv_time,
                    "邀请时间：${
                        CommonUtils.formatTime(
                            item.addTime * 1000,
                            1009
                        )
                    }"
                )
        }
    }

}
