/*
 * Shows a paged task list requested with 3 as the first argument of getTaskList and opens the
 * tapped task's details. initView wires the row adapter into the LoadListFragment base and then
 * registers with the default EventBus. onGetList loads a page and reports it through
 * onGetListResult, passing null on error, and any SelectableOption event reloads the list.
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

class UserTaskCompleteFragment : LoadListFragment<Task>() {

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getTaskList(3, page),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onGetListResult(page, null)
                }

                override fun onSuccess(data: ApiResponse?) {
                    // A null response body passes a null list on, the same as the error path.
                    onGetListResult(page, data?.getList(Task::class.java))
                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserTaskListChangeEvent(event: SelectableOption) {
        // The event's fields are never read; any posted SelectableOption just calls onRefresh.
        onRefresh()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val listAdapter = UserTaskRecordListAdapter()
        // The task is read from the adapter at click time, so the taskId extra carries the id of
        // whichever row currently sits at the clicked position.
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
        EventBus.getDefault().register(this)
    }
}
