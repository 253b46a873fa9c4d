/*
 * Shows one task's full details, loaded by id from the "taskId" intent extra, and lets the user
 * mark the task completed. `loadTaskDetail` fetches the task and `bindTask` writes it to the
 * views. That cycle runs on first open, on pull-to-refresh and after the participation list
 * returns RESULT_OK. Completing a task shows a modal progress dialog, then calls the completion
 * API. On success it posts EnterpriseTaskListChangeEvent, so the main task list refreshes, and
 * closes the screen. `bindTask` and `handleSubmitResult` both return early once the activity is
 * destroyed, because they run from asynchronous network callbacks.
 */
package com.rennonix.yepin.ui.activity.enterprise.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.stub.one.EnterpriseTaskListChangeEvent

import org.greenrobot.eventbus.EventBus

class EnterpriseTaskDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * This is the last task that was bound. It is null before the first load and after a failed
     * one, and it supplies the company id for completion.
     */
    private var task: Task? = null

    /**
     * The dialog is created in `initView`, and both `handleSubmitResult` and `onDestroy` depend on
     * that having run.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * The id comes from the intent extra and is -1 when the extra is missing.
     */
    private var taskId: Int? = null

    /**
     * If the details have not loaded yet, `task?.companyId` sends a null company id.
     */
    private fun submitTask() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getMissionCompleted(task?.companyId, taskId)
            , object : ApiObserver<ApiResponse>() {
                override fun onSuccess(data: ApiResponse?) {
                    handleSubmitResult(true)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    handleSubmitResult(false)
                }
            })
    }

    /**
     * The dialog is dismissed on both outcomes. On failure the screen stays open so the user can
     * retry.
     */
    private fun handleSubmitResult(success: Boolean) {
        if (isDestroyed) {
            return
        }

        progressDialog.dismiss()

        if (success) {
            // The main task fragment subscribes to this event and reloads its list.
            EventBus.getDefault().post(EnterpriseTaskListChangeEvent())
            finish()
        }

    }

    /**
     * A null task blanks every field. The background resource falls back to 0, which removes the
     * background.
     */
    private fun bindTask(task: Task?) {
        if (isDestroyed) {
            return
        }

        this.task = task
        // The refresh spinner is stopped on both success and error, because both paths end here.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        findViewById<TextView>(R.id.nameTextView).text = task?.name
        findViewById<TextView>(R.id.amountTextView).text = task?.amount?.toString()
        // These are the same taskType 1 versus other mapping that the list row uses.
        findViewById<TextView>(R.id.taskTypeTextView).text = task?.run {
            if (taskType == 1) "零工" else "兼职"
        }
        findViewById<TextView>(R.id.taskTypeTextView).setBackgroundResource(task?.run {
            if (taskType == 1) R.drawable.shape_task_type_bg1 else R.drawable.shape_task_type_bg2
        } ?: 0)
        findViewById<TextView>(R.id.settlementTextView).text = task?.run {
            if (taskType == 1) "薪酬" else "日薪"
        }
        findViewById<TextView>(R.id.releaseTextView).text = task?.createTimeText
        findViewById<TextView>(R.id.startTimeTextView).text = task?.startTimeText
        findViewById<TextView>(R.id.endTimeTextView).text = task?.endTimeText
        findViewById<TextView>(R.id.addressTextView).text = task?.address
        findViewById<TextView>(R.id.descriptionTextView).text = task?.description
        findViewById<TextView>(R.id.taskClaimTextView).text = task?.taskClaim
        findViewById<TextView>(R.id.taskConditionTextView).text = task?.taskCondition
        findViewById<TextView>(R.id.participationAllNumTextView).text =
            task?.participationAllNum?.toString()
        findViewById<TextView>(R.id.participationNumTextView).text =
            task?.participationNum?.toString()

        // The finish button appears only when the server sets finishBtn to 1.
        findViewById<TextView>(R.id.finishTaskTextView).visibility = if (task?.finishBtn == 1) View.VISIBLE else View.GONE

        // The operation buttons appear only when the task's userId equals UID.
        findViewById<LinearLayout>(R.id.operationLayout).visibility = if (task?.userId == UID) View.VISIBLE else View.GONE

    }

    private fun loadTaskDetail() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getTaskDetail(taskId)
            , object : ApiObserver<ApiResponse>() {
                override fun onSuccess(data: ApiResponse?) {
                    bindTask(data?.getDataObject(Task::class.java))
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    bindTask(null)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_task_details
    }

    override fun initView() {
        // `getIntExtra` never returns null, so taskId is -1 when the caller passed no id.
        taskId = intent.getIntExtra("taskId", -1)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))
        progressDialog = ProgressDialog(this)
        // A non-cancelable dialog keeps the user from acting again until the completion call
        // reports back.
        progressDialog.setCancelable(false)

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.main_color)
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadTaskDetail()
        }

        // Blanking the views first hides any placeholder layout text while the first request is in
        // flight.
        bindTask(null)
        loadTaskDetail()

        findViewById<TextView>(R.id.finishTaskTextView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.openSignUpTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bar_title).text = "任务详细"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any RESULT_OK child result reloads the details.
        if (resultCode == Activity.RESULT_OK) {
            loadTaskDetail()
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.openSignUpTextView -> {
                startActivityForResult(Intent(this, EnterpriseTaskParticipationListActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        // The `?: 0` fallback applies only if taskId is null, which does not
                        // happen after `initView` has run.
                        putInt("taskId", taskId ?: 0)
                    })
                }, 1)
            }

            R.id.finishTaskTextView -> {
                // The dialog is shown before the request starts and is dismissed only in
                // `handleSubmitResult`.
                progressDialog.show()
                submitTask()
            }

            R.id.iv_back -> {
                finish()
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving its window when the activity is
        // destroyed mid-request.
        progressDialog.dismiss()
    }

}
