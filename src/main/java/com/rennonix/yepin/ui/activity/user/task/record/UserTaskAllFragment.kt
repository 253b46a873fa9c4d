/*
 * Shows a paged list of the user's tasks, requested with null as the first argument of
 * getTaskList, and opens a task's details when a row is tapped. initView builds the row adapter,
 * hands it to the LoadListFragment base and registers with the default EventBus. onGetList fetches
 * one page and reports it back through onGetListResult, and any posted SelectableOption triggers a
 * refresh. The EventBus registration made in initView is undone in onDestroyView, so each view
 * lifetime holds exactly one registration.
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

class UserTaskAllFragment : LoadListFragment<Task>() {

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call at the end of initView; EventBus rejects registering a
        // subscriber that is already registered, so without it a recreated view would fail when
        // initView runs again.
        EventBus.getDefault().unregister(this)
    }

    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getTaskList(null, page),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed request still reports its page, with a null list, so
                    // onGetListResult is called for every page that was asked for.
                    onGetListResult(page, null)
                }

                override fun onSuccess(data: ApiResponse?) {
                    onGetListResult(page, data?.getList(Task::class.java))
                }

            })
    }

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
        EventBus.getDefault().register(this)
    }
}
