/*
 * Shows one child fragment at a time in contentFrameLayout: a list of AdvBean items, or
 * AddCooperationFragment after addLinearLayout is tapped. ListFragment uses LoadListFragment's
 * paging hooks, makes the same request for every page and passes the result or null back through
 * onGetListResult. Tapping an item that has a url opens it in WebViewActivity. showListFragment
 * restores the list and the add button, and the status bar is made light and padded whenever this
 * fragment becomes visible.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.AdvBean as YePinAddListItem
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.adapter.YePinAddListAdapter
import kotlinx.android.synthetic.main.fragment_find.*
import kotlinx.android.synthetic.main.fragment_load_list.*
import api.JobApiService as ApiService
import app.base.ApiResponse
import app.net.ApiObserver as ApiCallback
import app.net.RxHelper as HttpClient
import app.net.ApiClient as RetrofitManager
import app.common.StatusBarHelper

class FindFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun newInstance() = FindFragment()
    }

    /**
     * The list shown inside contentFrameLayout; LoadListFragment calls onGetList and receives the
     * items through onGetListResult.
     */
    class ListFragment : LoadListFragment<YePinAddListItem>() {

        override fun initView(view: View, bundle: Bundle?) {
            super.initView(view, bundle)
            val adapter = YePinAddListAdapter()
            setupAdapter(adapter)

            adapter.setOnItemClickListener { _, _, position ->
                val dataSet = adapter.getItem(position)

                // Items with a null or empty url do nothing when tapped.
                if (!dataSet.url.isNullOrEmpty()) {
                    startActivity(
                        Intent(
                            mContext,
                            WebViewActivity::class.java
                        )
                            .putExtra("title", "")
                            .putExtra(WebViewActivity.getUrlKey(), dataSet.url)
                    )
                }
            }

            contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            contentRecyclerView.adapter = adapter
            contentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, i: Int, parent: RecyclerView) {
                    super.getItemOffsets(outRect, i, parent)
                    // Offsets are in dp scaled by screen density: 7.5 left and right, 9 on top, 0
                    // below, so at density 2.0 each item gets 15, 18, 15 and 0 pixels.
                    outRect.set((7.5 * resources.displayMetrics.density).toInt(), (9 * resources.displayMetrics.density).toInt(), (7.5 * resources.displayMetrics.density).toInt(), (0 * resources.displayMetrics.density).toInt())
                }
            })
        }

        /**
         * The page number is only passed back with the result; the request itself is the same for
         * every page.
         */
        override fun onGetList(page: Int) {
            HttpClient.getInstance().subscribe(RetrofitManager.getInstance().retrofit
                .create(ApiService::class.java)
                .getIndexAdv(6), object : ApiCallback<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onGetListResult(page, null)
                }

                override fun onSuccess(t: ApiResponse?) {
                    // A null response or one that is not a success is passed on as null, the same
                    // as a network error.
                    onGetListResult(page, t?.takeIf { it.isSuccess() }?.parseList(YePinAddListItem::class.java))
                }
            })
        }
    }

    override fun initView(view: View, bundle: Bundle?) {
        // The list is the first content, with the add button visible.
        showListFragment()

        addLinearLayout.setOnClickListener(this)
        headImageView.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_find

    override fun initData() {

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.closeImageView -> {

            }
            R.id.addLinearLayout -> {

                val r = Runnable {
                    showListFragment()
                }

                // The add button is hidden while the cooperation form fills the content area.
                addLinearLayout.visibility = View.GONE
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.contentFrameLayout, AddCooperationFragment())
                    .commit()
            }
        }
    }

    /**
     * Hiding and showing through a transaction does not call onResume, so the status bar is also
     * set here when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            updateStatusBar()
        }
    }

    override fun onResume() {
        super.onResume()

        // A fragment that is resumed but hidden is not on screen, so it leaves the status bar
        // alone.
        if (!isHidden) {
            updateStatusBar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun updateStatusBar() {
        StatusBarHelper().apply {
            setLightStatusBar(
                activity, true
            )
            setStatusBarPaddingForView(view, 2131296461)
        }
    }

    private fun showListFragment() {
        // With no activity attached, the view and child fragment manager are not touched.
        if (activity == null) {
            return
        }

        addLinearLayout.visibility = View.VISIBLE
        childFragmentManager
            .beginTransaction()
            .replace(R.id.contentFrameLayout, ListFragment())
            .commit()
    }
}
