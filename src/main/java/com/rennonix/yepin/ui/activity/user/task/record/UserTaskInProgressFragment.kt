/*
 * Lists the user's tasks page by page, passing 2 as the first argument of getTaskList, and opens
 * UserTaskDetailsActivity with the tapped task's id. In initView the adapter is handed to
 * setupAdapter and attached to the RecyclerView, and then the fragment registers with the default
 * EventBus. onGetList fetches one page and hands either the result or null to onGetListResult.
 * onDestroyView unregisters, matching the registration made in initView.
 */
package com.rennonix.yepin.ui.activity.user.task.record

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennonix.yepin.R
import api.JobApiService
import app.base.ApiResponse
import app.model.option.SelectableOption
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.ui.activity.user.task.UserTaskDetailsActivity
import com.rennonix.yepin.ui.fragment.LoadListFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserTaskInProgressFragment : LoadListFragment<Task>() {

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getTaskList(2, page),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onGetListResult(page, null)
                }

                override fun onSuccess(data: ApiResponse?) {
                    onGetListResult(page, data?.getList(Task::class.java))
                }

            })
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so onRefresh can touch the views even
     * when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserTaskListChangeEvent(event: SelectableOption) {
        onRefresh()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val listAdapter = UserTaskRecordListAdapter()
        listAdapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(activity, UserTaskDetailsActivity::class.java).putExtra(
                    "taskId",
                    listAdapter.getItem(position).id
                )
            )
        }
        setupAdapter(listAdapter)
        setLoadMode(true)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = listAdapter
        // Because registration comes last, refresh events only arrive once the adapter and
        // RecyclerView are in place.
        EventBus.getDefault().register(this)
    }
}
