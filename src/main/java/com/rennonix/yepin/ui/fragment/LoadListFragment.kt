/*
 * Base class for paged lists backed by a BaseQuickAdapter. A subclass supplies the adapter through
 * setupAdapter, implements onGetList to fetch a page, and passes the reply back to
 * onGetListResult. Pull-to-refresh and the optional auto refresh in initView reset the list to
 * page 1, and the adapter's load-more callback advances the page. requestedPage marks the one page
 * whose result is still accepted, so replies to superseded requests are dropped.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseFragment

abstract class LoadListFragment<T> : BaseFragment(), OnLoadMoreListener {

    var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
        private set
    var page = 1
    /**
     * Page of the latest request, and the only page whose reply is accepted. For example, a page-3
     * reply that arrives after a refresh has reset this to 1 is ignored.
     */
    var requestedPage = page
    var autoRefresh = true;


    override fun getLayoutId(): Int {
        return R.layout.fragment_load_list
    }

    override fun initData() {
    }

    abstract fun onGetList(page: Int)

    open fun onGetListResult(page: Int, list: MutableList<T>?) {
        if (activity == null) {
            return
        }
        if (page != requestedPage) return
        if (page == 1) {
            adapter?.setNewInstance(list)
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
                isRefreshing = false
            }
            if (adapter?.data.isNullOrEmpty()) {
                adapter?.setEmptyView(createEmptyView())
            } else {
                adapter?.removeEmptyView()
            }
            val loadMoreModule = adapter?.loadMoreModule
            if (loadMoreModule != null && loadMoreModule.isEnableLoadMore) {
                // A first page with fewer than 15 items means there is nothing more to load, so
                // load-more is ended at once. This check assumes a page size of 15.
                if ((list?.size ?: 0) < 15) {
                    loadMoreModule.loadMoreEnd()
                }
            }
        } else {
            if (list.isNullOrEmpty()) {
                // An empty later page rolls the counter back. For example, if page 4 returns
                // nothing, page becomes 3, so the next load-more asks for page 4 again.
                this.page--
            } else {
                adapter?.addData(list)
            }
            val loadMoreModule = adapter?.loadMoreModule
            if (loadMoreModule != null && loadMoreModule.isEnableLoadMore) {
                if ((list?.size ?: 0) < 15) {
                    loadMoreModule.loadMoreEnd()
                } else {
                    loadMoreModule.loadMoreComplete()
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
            setColorSchemeResources(R.color.main_color)
            setOnRefreshListener {
                onRefresh()
            }
        }
        // With autoRefresh on, the first request fires here. setupAdapter therefore has to run
        // before the page-1 result arrives, or there is no adapter to show it.
        if (autoRefresh) {
            onRefresh()
        }
    }

    fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).run {
            isRefreshing = true
        }
        page = 1
        requestedPage = page
        onGetList(page)
    }

    override fun onLoadMore() {
        page++
        requestedPage = page
        onGetList(page)
    }

    fun setLoadMode(loadMode: Boolean) {
        (adapter as BaseQuickAdapter<T, BaseViewHolder>).apply {
            loadMoreModule.isAutoLoadMore = loadMode
            // Pages that don't fill the screen don't trigger further loading.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener(this@LoadListFragment)
        }
    }

    open fun createEmptyView(): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null)
        return emptyView
    }

    fun setupAdapter(adapter: BaseQuickAdapter<T, BaseViewHolder>) {
        this.adapter = adapter
    }

    fun removeItem(data: T) {
        adapter?.remove(data)
        if (adapter?.data.isNullOrEmpty()) {
            adapter?.setEmptyView(createEmptyView())
        } else {
            adapter?.removeEmptyView()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
