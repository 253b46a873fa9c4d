/*
 * Shows one task's details, fetched by the taskId extra, and lets the user sign up, chat with the
 * publisher or open the company page. Server calls go through RxHelper with ApiObserver callbacks,
 * and each result path checks isDestroyed before touching views. bindTask is the single place that
 * writes the views and stores the current task, which the click handlers then read. The shared
 * progressDialog is shown before a request and dismissed by the matching result handler or in
 * onDestroy.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.model.option.SelectableOption
import app.common.ImageLoader
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity
import com.rennonix.yepin.view.CustomRoundAngleImageView as CircularImageView
import com.rennonix.yepin.widget.ProgressDialog
import org.greenrobot.eventbus.EventBus

// 个人任务详情
class UserTaskDetailsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var progressDialog: ProgressDialog

    /**
     * Set to -1 when the extra is missing. This value is sent unchanged to both the detail request
     * and the sign-up request.
     */
    private var taskId: Int? = null
    /**
     * Holds the latest task from bindTask. It stays null until the detail loads, and becomes null
     * again after a failed load, in which case the chat and company clicks do nothing.
     */
    private var task: Task? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_task_details
    }

    override fun initView() {
        // 获取传递参数中的taskId
        taskId = intent.getIntExtra("taskId", -1)
        // 设置状态栏颜色
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.title_gray_color))
        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        // 设置刷新控件颜色
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.main_color)
        // 设置刷新监听
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener{ fetchTaskDetail() }
        // Clears every field before the first response arrives.
        bindTask(null)
        // 获取任务详情
        fetchTaskDetail()
        // 设置监听
        findViewById<LinearLayout>(R.id.companyInfoLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.toSignUpTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.toChatTextView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener(this)
        // 设置标题
        findViewById<TextView>(R.id.tv_bar_title).setText("任务详情")
    }

    // 绑定任务
    private fun bindTask(task: Task?) {
        if (isDestroyed) {
            return
        }

        this.task = task

        // Also ends the pull-to-refresh spinner, because every detail response, success or
        // failure, ends here. A null task empties all fields and removes the type tag background
        // by passing resource 0.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
        findViewById<TextView>(R.id.nameTextView).text = task?.name
        findViewById<TextView>(R.id.amountTextView).text = task?.amount?.toString()
        // taskType 1 shows 零工 with the normal tag and 薪酬. Any other value shows 兼职 with the
        // part-time tag and 日薪.
        findViewById<TextView>(R.id.taskTypeTextView).text = if (task == null) null else if (task.taskType == 1) "零工" else "兼职"
        // 根据任务类型设置标签背景
        findViewById<TextView>(R.id.taskTypeTextView).setBackgroundResource(
            if (task == null) 0 else if (task.taskType == 1) R.drawable.task_normal_header_tag_bg_selector else R.drawable.task_part_time_header_tag_bg_selector)
        findViewById<TextView>(R.id.settlementTextView).text = if (task == null) null else if (task.taskType == 1) "薪酬" else "日薪"
        findViewById<TextView>(R.id.releaseTextView).text = task?.createTimeText
        findViewById<TextView>(R.id.startTimeTextView).text = task?.startTimeText
        findViewById<TextView>(R.id.endTimeTextView).text = task?.endTimeText
        findViewById<TextView>(R.id.addressTextView).text = task?.address
        findViewById<TextView>(R.id.descriptionTextView).text = task?.description
        findViewById<TextView>(R.id.taskClaimTextView).text = task?.taskClaim
        findViewById<TextView>(R.id.taskConditionTextView).text = task?.taskCondition
        findViewById<TextView>(R.id.participationAllNumTextView).text = task?.participationAllNum?.toString()
        findViewById<TextView>(R.id.participationNumTextView).text = task?.participationNum?.toString()
        ImageLoader.loadObject(this, task?.headimg, findViewById<CircularImageView>(R.id.companyImageView))
        findViewById<TextView>(R.id.companyNameTextView).text = task?.companyName
        findViewById<TextView>(R.id.tradeCnTextView).text = task?.tradeCn
        // The sign-up button shows only while isSignUp is exactly true; null or false hides it.
        findViewById<TextView>(R.id.toSignUpTextView).visibility = if (task?.isSignUp != true) View.GONE else View.VISIBLE
    }

    // 验证用户
    fun verifyUser(id: Int, launchChatTask: Runnable?) {
        // Checks the chat account of the given user id. On success the runnable is run, and on
        // error it is dropped. Either way onImeiSet marks the task, so the next chat tap skips
        // this check.
        val params = HashMap<String, Int>()
        params["uid"] = id
        // 验证用户
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).checkImUser(params),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // 设置imei
                    onImeiSet(launchChatTask)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // 设置imei
                    onImeiSet(null)
                }
            })
    }

    // 设置imei
    private fun onImeiSet(runnable: Runnable?) {
        if (isDestroyed) {
            return
        }
        // Dismisses the dialog shown by the chat click before the runnable runs.
        progressDialog.dismiss()
        task?.imei = 1
        if (runnable != null) {
            runnable.run()
        }
    }

    /**
     * Opens a chat with the task's userId as the peer id and companyName as the title. It is held
     * as a Runnable so it can run at once or after verifyUser.
     */
    class OpenChatTask(private val task: Task) : Runnable {
        override fun run() {
            ImUtils.openChat(task.userId.toString(), task.companyName)
        }
    }

    // 签订任务
    fun signUpForTask() {
        // Sends the current uid with taskId. The dialog shown by the click stays up until
        // onSignUpResult.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).applyTask(
            UID, taskId), object : ApiObserver<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                // 签订结果
                onSignUpResult(true)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                // 签订结果
                onSignUpResult(false)
            }
        })
    }

    // 签订结果
    private fun onSignUpResult(isSignUp: Boolean) {
        if (isDestroyed) {
            return
        }
        progressDialog.dismiss()
        if (isSignUp) {
            // 发送消息
            EventBus.getDefault().post(SelectableOption())

            // After a successful sign-up, isSignUp becomes false, which hides the button in
            // bindTask. The participant total rises by one, for example from 5 to 6, before the
            // views are redrawn. A failure only dismisses the dialog.
            task?.isSignUp = false
            task?.participationAllNum = task?.participationAllNum!!.plus(1)
            bindTask(task)
        }
    }

    // 获取任务详情
    private fun fetchTaskDetail() {
        // Also triggered by pull-to-refresh. A null response binds null and clears the views, just
        // as an error does.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getTaskDetail(taskId),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // 解析
                    val task = response?.parseObject(Task::class.java)
                    bindTask(task)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    bindTask(null)
                }
            })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.companyInfoLayout -> {
                task?.let {
                    progressDialog.show()
                    // Looks up jobs by the task's userId. A null list from a failed request just
                    // closes the dialog, and an empty list shows a toast. Otherwise the company
                    // page opens with a URL built from companyId and the first job's id.
                    fetchJobs(it.userId, object : ResultCallback<List<JobBean>> {
                        override fun onResult(jobList: List<JobBean>?) {
                            if (isDestroyed) {
                                return
                            }
                            progressDialog.dismiss()
                            if (jobList == null) {
                                return
                            }
                            if (jobList.isEmpty()) {
                                ToastUtils.showToast(this@UserTaskDetailsActivity, "该企业下没有职位")
                                return
                            }
                            // 跳转到公司详情页面
                            startActivity(Intent(this@UserTaskDetailsActivity, CompanyDetailActivity::class.java).putExtra(
                                WebViewActivity.getUrlKey(), "https://se.jobsite.example/phone/index/companydetail/id/${task?.companyId}/job_id/${jobList[0].id}.html"))
                        }
                    })
                }
            }
            R.id.toSignUpTextView -> {
                progressDialog.show()
                signUpForTask()
            }
            R.id.toChatTextView -> {
                task?.let {
                    val launchChatRunnable = OpenChatTask(it)
                    // An imei of 1 means the chat account was already checked, so the chat opens
                    // at once. Otherwise it opens only after a successful verifyUser.
                    if (it.imei == 1) {
                        launchChatRunnable.run()
                    } else {
                        progressDialog.show()
                        verifyUser(it.userId, launchChatRunnable)
                    }
                }
            }
            R.id.iv_back -> finish()
        }
    }

    /**
     * Adapts a job list request to ResultCallback: the parsed list on success and null on error,
     * so callers can tell a failure from an empty list.
     */
    private class JobListCallback(private val callback: ResultCallback<List<JobBean>>) : ApiObserver<ApiResponse>() {
        override fun onSuccess(response: ApiResponse?) {
            val jobs = response?.parseList(JobBean::class.java)
            callback.onResult(jobs)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onResult(null)
        }
    }

    fun fetchJobs(companyId: Int?, callback: ResultCallback<List<JobBean>>) {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // A null companyId is sent as an empty string, and the second argument is always 1.
        RxHelper.getInstance().subscribe(service.getMyJobsList(if (companyId != null) "$companyId" else "",1), JobListCallback(callback))
    }

    /**
     * Dismissed here because the result handlers return early once isDestroyed is true and would
     * never close the dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消对话框
        progressDialog.dismiss()
    }
}
