/*
 * Shows a paged list of Free records in a vertical RecyclerView using EnterpriseFreeListAdapter.
 * Pages come from getSelferList, filtered by a category id taken first from the "categoryId"
 * argument and later from FreeEvent posts on EventBus. Each event replaces the category and
 * reloads from page one. Results are handed to LoadListFragment.onGetListResult with their page
 * number. The fragment registers for events in initView and unregisters in onDestroy.
 */
package com.rennonix.yepin.ui.activity.enterprise.free

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennonix.yepin.R
import com.rennonix.yepin.bean.FreeEvent
import com.rennonix.yepin.bean.enterprise.free.Free
import com.rennonix.yepin.ui.fragment.LoadListFragment

import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseFreeListFragment: LoadListFragment<Free>(){
    /**
     * A null value and an empty string both lead to a request with an empty category id.
     */
    private var categoryId: String? = null
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FreeEvent) {
        // An id of -1 clears the filter by setting an empty string. Any other id is sent as its
        // decimal text, so 12 becomes "12".
        categoryId = if (event.id != -1) event.id.toString() else ""
        // Page 1 is requested so the list restarts under the new category instead of continuing
        // the old paging.
        onGetList(1)
    }

    override fun onGetList(page: Int) {
        if (categoryId != null) {
            ApiRequest.subscribe(
                ApiRequest.getApiService().getSelferList(categoryId!!, page),
                object : ResultCallback<ApiResponse>{
                    override fun onResult(data: ApiResponse?) {
                        // data may be null, in which case null is handed on as the page's list.
                        onGetListResult(page, data?.parseList(Free::class.java))
                    }
                }
            )
        } else {
            ApiRequest.subscribe(
                ApiRequest.getApiService().getSelferList("", page),
                object : ResultCallback<ApiResponse>{
                    override fun onResult(data: ApiResponse?) {
                        onGetListResult(page, data?.parseList(Free::class.java))
                    }
                }
            )
        }
    }
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        // The isRegistered check stops a second registration if initView runs again on the same
        // instance. EventBus would reject a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The argument is read before super.initView. If the base class starts a load there, it
        // already uses the requested category.
        categoryId = arguments?.getString("categoryId")
        super.initView(contentView, savedInstanceState)
        val adapter = EnterpriseFreeListAdapter().also { setupAdapter(it) }
        setLoadMode(true)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.contentRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }
}
