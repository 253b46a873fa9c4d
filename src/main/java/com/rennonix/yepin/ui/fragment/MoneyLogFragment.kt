/*
 * Shows a paged list of entries fetched from getMoneyLogList with 2 as its second argument, one
 * row per MoneyLogBean. Pull-to-refresh resets pageNum to 1, and the adapter's load-more footer
 * advances it. Both paths then call loadLogs, which is also the first load from initData. Each
 * reply goes to MiscUtils.bindListData together with the page it was requested for, and a failed
 * later page is rolled back so it can be retried.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.MoneyLogBean
import app.common.MiscUtils
import app.common.CommonUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.base.ApiResponse
import api.JobApiService
import kotlinx.android.synthetic.main.fragment_money_log.*

class MoneyLogFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    // The next page to request, starting at 1. onRefresh sets it back to 1, and onLoadMore
    // increments it before loading.
    private var pageNum = 1
    private var adapter = LogAdapter()

    override fun onRefresh() {
        pageNum = 1
        loadLogs()
    }

    override fun onLoadMore() {
        pageNum++
        loadLogs()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_money_log
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mSwipe.setOnRefreshListener(this)
        mSwipe.setColorSchemeResources(R.color.main_color)
        mRecyclerView.layoutManager = LinearLayoutManager(requireAttachedContext())
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        // With auto load-more on, scrolling to the end of the list calls onLoadMore without a tap
        // on the footer.
        adapter.loadMoreModule.isAutoLoadMore = true
        mRecyclerView.adapter = adapter
    }

    override fun initData() {
        loadLogs()
    }

    private fun loadLogs() {
        // Copied to a local so both callbacks see the page this request was for, even if pageNum
        // changes before the reply arrives.
        val page = pageNum
        // 订阅
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getMoneyLogList(page, 2),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // A reply that arrives once the fragment has no activity is ignored, because
                    // the views and the context are not usable then.
                    if (activity == null) return
                    mSwipe.isRefreshing = false
                    val data = response!!.getList(MoneyLogBean::class.java)
                    // The text passed last is what bindListData is given to show when there is
                    // nothing to list.
                    MiscUtils.bindListData(requireAttachedContext(), page, data, adapter, "暂无消费明细")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (activity == null) return
                    mSwipe.isRefreshing = false
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (page > 1) {
                        // Rolling back keeps pageNum on the last page that loaded. For example, if
                        // page 3 fails, pageNum returns to 2 and the next onLoadMore asks for 3
                        // again. A failed first page only stops the refresh spinner.
                        pageNum--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    inner class LogAdapter : BaseQuickAdapter<MoneyLogBean, BaseViewHolder>(R.layout.item_wallet_log),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: MoneyLogBean) {
            // The operator label shows the same NICKNAME on every row. Only memo and createtime
            // come from the item.
            holder.setText(R.id.tv_name, "操作人：" + NICKNAME)
                .setText(R.id.tv_content, "操作内容：" + item.memo)
                .setText(R.id.tv_time, "操作时间：" + CommonUtils.formatTime(item.createtime * 1000, 1009))
        }
    }
}
