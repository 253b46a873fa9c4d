/*
 * Paged list of one company's jobs, built on `LoadListFragment`. `onGetList` fetches each page by
 * `companyId`, and tapping a row passes that `JobBean` to `onResult`. `companyId` and `onResult`
 * must be set before the view is created, as `JobsDialogFragment` does.
 */
package com.rennonix.yepin.ui.activity.user.company

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.uikit.app.jobs.ListAdapter
import com.rennonix.yepin.ui.fragment.LoadListFragment
import kotlinx.android.synthetic.main.fragment_load_list.*
import com.rennonix.yepin.bean.JobBean
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

class ListFragment : LoadListFragment<JobBean>() {
    var onResult: ResultCallback<JobBean>? = null
    var companyId: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The same adapter instance is attached to the RecyclerView and given to the base class,
        // so loaded pages appear in the visible list.
        setupAdapter(adapter().also { contentRecyclerView.adapter = it })
    }

    /**
     * Builds a new adapter on each call. Its click listener reads `onResult` at click time, so a
     * later assignment still takes effect.
     */
    fun adapter(): BaseQuickAdapter<JobBean, BaseViewHolder> {
        return ListAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    this@ListFragment.onResult?.onResult(getItem(position))
                }
            })
        }
    }

    /**
     * `companyId` is sent as a string. A network error or a non-success response both report a
     * null page, so the base class can end the load.
     */
    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getMyJobsList(companyId.toString(), page), object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                onGetListResult(page, null)
            }

            override fun onSuccess(response: ApiResponse?) {
                val jobBeans = if (response != null && response.isSuccess()) response.getDataList(JobBean::class.java) else null
                onGetListResult(page, jobBeans)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
