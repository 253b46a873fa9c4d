/*
 * Shows a paged list of getMoneyLogList entries requested with 1 as the second argument, drawn as
 * order rows with a payment label and a colored status. Paging works through pageNum, onRefresh,
 * onLoadMore and loadOrders. Replies whose page no longer equals pageNum are dropped. The fragment
 * also listens on RxBus under WalletActivity.EVENT_KEY: a value of 1 scrolls the list to the top,
 * shows the spinner and reloads from page 1. onDestroy hands the same subscription back to RxBus.
 */
package com.rennonix.yepin.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.MoneyLogBean
import com.rennonix.yepin.ui.activity.WalletActivity
import app.base.ValueObserver
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.net.logging.ErrorLogger
import app.common.CommonUtils
import app.common.MiscUtils
import app.common.RxBus
import api.JobApiService
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_money_log.*

class MoneyOrderFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private var pageNum = 1
    private var adapter = OrderAdapter()
    // Kept as a field so the bus handler can scroll the list back to the top.
    private var layoutManager: LinearLayoutManager? = null
    // Held so that onDestroy can pass this same Observable to RxBus.unsubscribe.
    private var subscription: Observable<Int>? = null

    override fun onRefresh() {
        pageNum = 1
        loadOrders()
    }

    override fun onLoadMore() {
        pageNum++
        loadOrders()
    }

    // Releases the WalletActivity.EVENT_KEY subscription taken in initView, so bus events stop reaching
    // this fragment after it is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        // If RxBus.getInstance() returned null, or no subscription was taken, nothing is
        // unsubscribed.
        subscription?.let { RxBus.getInstance()?.unsubscribe(WalletActivity.EVENT_KEY, it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_money_log
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mSwipe.setOnRefreshListener(this)
        mSwipe.setColorSchemeResources(R.color.main_color)
        layoutManager = LinearLayoutManager(requireAttachedContext())
        mRecyclerView.layoutManager = layoutManager
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.loadMoreModule.isAutoLoadMore = true
        mRecyclerView.adapter = adapter

        // 支付成功，刷新订单列表
        subscription = RxBus.getInstance()?.subscribe(WalletActivity.EVENT_KEY, Int::class.java)
        // Subscribed only after mSwipe and layoutManager are set up above, because the handler
        // uses both.
        subscription?.subscribe(object : ValueObserver<Int>() {
            override fun onValue(data: Int) {
                // Any value other than 1 is ignored.
                if (data == 1) {
                    ErrorLogger.log("payed")
                    layoutManager?.scrollToPositionWithOffset(0, 0)
                    // onRefresh does not turn on the spinner itself, so it is set by hand to make
                    // the reload look like a pull-to-refresh.
                    mSwipe.isRefreshing = true
                    onRefresh()
                }
            }
        })
    }

    override fun initData() {
        loadOrders()
    }

    private fun loadOrders() {
        // This local copy is compared against pageNum in both callbacks.
        val page = pageNum
        // 订阅
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getMoneyLogList(page, 1),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // For example, if page 3 is still loading when a refresh resets pageNum to 1,
                    // the reply for page 3 sees 1 and is dropped.
                    if (activity == null) return
                    // A reply for a page the list has since moved away from is dropped.
                    if (page != pageNum) return
                    mSwipe.isRefreshing = false
                    val data = response!!.getList(MoneyLogBean::class.java)
                    MiscUtils.bindListData(requireAttachedContext(), page, data, adapter, "暂无充值记录")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A stale failure also returns early, so it neither stops the spinner of the
                    // newer load nor rolls pageNum back.
                    if (activity == null || page != pageNum) return
                    mSwipe.isRefreshing = false
                    // A failed next page is asked for again when its load-more footer is tapped.
                    if (page > 1) {
                        // For example, if page 2 fails, pageNum goes back to 1 and tapping the
                        // footer asks for page 2 again.
                        pageNum--
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            })
    }

    inner class OrderAdapter : BaseQuickAdapter<MoneyLogBean, BaseViewHolder>(R.layout.item_wallet_order),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: MoneyLogBean) {
            // The raw status is set here, and a label replaces it below for the two known values.
            holder.setText(R.id.tv_order, "订单编号：" + item.orderid)
                .setText(R.id.tv_amount, item.amount.toString())
                .setText(R.id.tv_status, item.status)
                .setText(R.id.tv_time, "操作时间：" + CommonUtils.formatTime(item.createtime * 1000, 1009))
            // Any paytype other than the two matched strings gets the transfer label.
            when (item.paytype) {
                "alipay" -> holder.setText(R.id.tv_payment, "支付宝")
                "wechat" -> holder.setText(R.id.tv_payment, "微信支付")
                else -> holder.setText(R.id.tv_payment, "转账/汇款")
            }
            val statusView = holder.getView<TextView>(R.id.tv_status)
            // The first bind stores the view's own text colors in its tag. Holders are reused, so
            // a row with an unknown status restores those colors instead of keeping the orange or
            // main color left by an earlier item.
            if (statusView.tag == null) statusView.tag = statusView.textColors
            when (item.status) {
                "created" -> {
                    holder.setText(R.id.tv_status, "待支付")
                    holder.setTextColorRes(R.id.tv_status, R.color.text_orange)
                }
                "paid" -> {
                    holder.setText(R.id.tv_status, "已支付")
                    holder.setTextColorRes(R.id.tv_status, R.color.main_color)
                }
                else -> statusView.setTextColor(statusView.tag as ColorStateList)
            }
        }
    }
}
