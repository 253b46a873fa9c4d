/*
 * Shows a paged list of released tasks, with paging driven by LoadListFragment through `onGetList`
 * and `onGetListResult`. `initView` builds the adapter, attaches it to the RecyclerView and then
 * registers on the default EventBus. The matching unregister is in `onDestroyView`, so each
 * created view registers exactly once. Two bus events, sent after a task is released or after a
 * task changes on the details screen, both trigger `onRefresh` to reload the list. Tapping a row
 * opens the details screen for that task, and tapping the release button opens the release form.
 */
package com.rennonix.yepin.ui.activity.enterprise.task

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.ui.activity.enterprise.task.release.EnterpriseTaskReleaseActivity
import com.rennonix.yepin.ui.fragment.LoadListFragment

import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarHelper
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.stub.one.EnterpriseTaskListChangeEvent
import app.stub.two.EnterpriseReleaseTaskEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseMainTaskFragment :LoadListFragment<Task>(), View.OnClickListener {

    /**
     * Holds the helper used both for the light status bar and for padding the title below the
     * status bar.
     */
    private val layoutHelper = StatusBarHelper()

    override fun setupStatusBar() {
        super.setupStatusBar()
        // The second argument asks for a light status bar, which gives dark status icons on the
        // white title area.
        layoutHelper.setLightStatusBar(activity, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_task
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.releaseLayout) {
            startActivity(Intent(activity, EnterpriseTaskReleaseActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, because `onRefresh` touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseReleaseTaskEvent(event: EnterpriseReleaseTaskEvent) {
        onRefresh()
    }

    /**
     * EnterpriseTaskListChangeEvent is posted by the details screen after a task is marked completed, so the
     * list picks up the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseTaskListChangeEvent(event: EnterpriseTaskListChangeEvent) {
        onRefresh()
    }

    /**
     * Every request ends in exactly one `onGetListResult` call for the same page number. On
     * success, a missing response or list is passed on as null. On error, null is passed
     * explicitly after the base observer's own error handling.
     */
    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getReleaseList(null,2,page), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(data: ApiResponse?) {
                    onGetListResult(page, data?.getDataList(Task::class.java))
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    onGetListResult(page, null)
                }
            })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        layoutHelper.setStatusBarPaddingForView(view, R.id.titleLayout)
        val adapter = EnterpriseMainTaskAdapter()
        // The task id is read from the adapter at the clicked position and handed over as the
        // "taskId" extra, which the details screen reads back with a default of -1.
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            startActivity(Intent(activity, EnterpriseTaskDetailsActivity::class.java)
                .putExtra("taskId", adapter.getItem(position).id))
        }
        // The adapter is handed to the base class before the RecyclerView gets it, so the base
        // class can drive loading for it.
        setupAdapter(adapter)
        setLoadMode(true)

        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(context,
            RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter

        requireView().findViewById<LinearLayout>(R.id.releaseLayout).setOnClickListener(this)
        // Registration comes last, so no event can arrive before the adapter and views exist.
        EventBus.getDefault().register(this)
    }

    override fun createEmptyView(): View {
        // This reuses the base empty view and only swaps its message text.
        return super.createEmptyView().also {
            it.findViewById<TextView>(R.id.tv_tishi).text = "任务已被领完"
        }
    }


}
