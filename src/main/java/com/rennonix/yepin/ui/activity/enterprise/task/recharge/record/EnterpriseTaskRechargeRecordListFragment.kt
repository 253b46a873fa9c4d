/*
 * Shows a paged list of MoneyLogBean recharge records. LoadListFragment asks for a page through
 * onGetList, which requests that page from JobApiService.getRechargeList and passes the parsed
 * list back through onGetListResult, or null if the request fails. The fragment is registered on
 * the default EventBus from initView until onDestroyView, and a RechargeRecordChangeEvent calls
 * onRefresh.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.recharge.record

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.bean.MoneyLogBean
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.enterprise.task.RechargeRecordChangeEvent
import com.rennonix.yepin.ui.fragment.LoadListFragment
import kotlinx.android.synthetic.main.fragment_load_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseTaskRechargeRecordListFragment : LoadListFragment<MoneyLogBean>() {
    override fun initView(root: View, savedInstanceState: Bundle?) {
        super.initView(root, savedInstanceState)
        val adapter = EnterpriseTaskRecordListAdapter()
        setupAdapter(adapter)

        setLoadMode(true)
        contentRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecyclerView.adapter = adapter

        // The fragment is unregistered in onDestroyView, so events stop reaching a fragment whose
        // views are gone. EventBus throws if the same subscriber registers twice without
        // unregistering.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getRechargeList(4, UID, page), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(t: ApiResponse?) {
                    // A null response gives a null list, the same value the error path reports.
                    onGetListResult(page, t?.getList(MoneyLogBean::class.java))

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The request still reports back for its page, with null as the list, so every
                    // request ends in onGetListResult.
                    onGetListResult(page, null)

                }
            })
    }

    /**
     * MAIN delivery runs onRefresh on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeRecordChangeEvent(event: RechargeRecordChangeEvent) {
        onRefresh()
    }
}
