/*
 * Loads the paged list of users who signed up for one task and lets the enterprise invite them.
 * The task id comes from the arguments, and onGetList fetches each page and hands it to the base
 * list fragment. An invite click stores the chosen user and row, shows a blocking dialog and sends
 * the status request. On success, onApplyResult broadcasts a TaskStatusChangedEvent, marks the row
 * as invited and reports RESULT_OK to the activity.
 */
package com.rennonix.yepin.ui.activity.enterprise.task

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.base.ApiResponse
import com.rennonix.yepin.bean.enterprise.task.TaskStatusChangedEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.task.TaskParticipationUser
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService
import org.greenrobot.eventbus.EventBus

class EnterpriseTaskParticipationListFragment:LoadListFragment<TaskParticipationUser>() {
    private var taskId: Int? = null

    private lateinit var progressDialog: ProgressDialog
    /**
     * The user and row are remembered across the asynchronous invite call, so onApplyResult can
     * find the row again.
     */
    private var selectedUser: TaskParticipationUser?=null
    private var selectedPosition: Int=0 // 当前列表选中位置
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Reads taskId first, so it is already set before any page request uses it.
        initParam()
        super.initView(view, savedInstanceState)
        // The dialog is not cancelable, so the user cannot dismiss it and start another invite
        // while a request is running.
        progressDialog=ProgressDialog(activity).apply { setCancelable(false) }
        val adapter = EnterpriseTaskParticipationListAdapter()
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                itemView: View,
                position: Int
            ) {
                if (itemView.id == R.id.tv_invite){ // 邀请
                    selectedUser= adapter.getItem(position) as TaskParticipationUser
                    selectedPosition=position
                    progressDialog.show()
                    applyForTask(selectedUser!!)
                }
            }
        })
        setupAdapter(adapter) // 设置adapter
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.contentRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = adapter
    }

    private fun initParam() {
        val bundle = arguments
        // A missing key gives 0; missing arguments leave taskId null.
        taskId = bundle?.getInt("taskId", 0)
    }

    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getTaskParticipationList(taskId,page),
            object : ApiObserver<ApiResponse?>() {
                override fun onSuccess(response: ApiResponse?) {
                    val dataList = response?.getDataList(TaskParticipationUser::class.java)
                    onGetListResult(page, dataList)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed request is reported as a null list for the same page.
                    onGetListResult(page, null)
                }
            }
        )
    }

    /**
     * 邀请用户参与任务
     */
    private fun applyForTask(user: TaskParticipationUser) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).setUserTaskStatus(user.uid, taskId),
            object : ApiObserver<ApiResponse?>() {
                override fun onSuccess(response: ApiResponse?) {
                    onApplyResult(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onApplyResult(false)
                }
            }
        )
    }
    private fun onApplyResult(success: Boolean) {
        // The response can arrive after the fragment has left its activity; in that case nothing
        // is updated.
        if (activity == null) {
            return
        }
        progressDialog.dismiss()
        if (success) {
            EventBus.getDefault().post(
                TaskStatusChangedEvent()
            )
            //刷新列表
            val adapter = adapter as BaseQuickAdapter<TaskParticipationUser, BaseViewHolder>
            // The row is changed only if the list still has that position and it still holds the
            // same user, because the list may have been reloaded during the request. Status 3 then
            // disables the invite button when the row is redrawn.
            if (adapter.itemCount > selectedPosition && adapter.getItem(selectedPosition) == selectedUser) {
                adapter.getItem(selectedPosition)!!.status=3
                adapter.notifyItemChanged(selectedPosition)
                activity?.setResult(Activity.RESULT_OK)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the dialog in case the view is destroyed while a request is still pending.
        progressDialog.dismiss()
    }


}
