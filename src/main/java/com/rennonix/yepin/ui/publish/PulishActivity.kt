/*
 * Acts as a hub that sends the user to the screens for posting recruitment, tasks, training,
 * positions and résumés. The handlers take a View parameter, the signature used for layout click
 * handlers. Posting a position and a résumé first require a non-empty TOKEN, and otherwise open
 * login instead. Posting a position also checks the user's company list through requestBindStatus
 * while a non-cancelable progress dialog is shown. PublishResultCallback turns that Rx observer
 * result into a single ResultCallback call, passing null on error.
 */
package com.rennonix.yepin.ui.publish

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.domain.EnterpriseDomain
import com.rennonix.yepin.ui.activity.FragmentGroupActivity
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.enterprise.task.release.EnterpriseTaskReleaseActivity
import com.rennonix.yepin.ui.activity.enterprise.train.TrainAddActivity
import com.rennonix.yepin.ui.activity.user.ResumeManagerActivity
import com.rennonix.yepin.ui.activity.user.recruitment.PostRecruitmentFragment
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.common.ResultCallback

class PulishActivity : BaseActivity() {

    private var progressDialog: ProgressDialog? = null

    override fun initView() {
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarColor(this, -1)
        (findViewById<TextView>(R.id.tv_bar_title)).setText("信息发布服务")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v :View?) {
                finish()
            }
        })

        // Non-cancelable, so the user cannot dismiss it while the request runs. The result handler
        // only acts while this dialog is still showing.
        this.progressDialog = ProgressDialog(this)
        this.progressDialog?.setCancelable(false)
    }

    fun publishRecruit(v: View) {
        FragmentGroupActivity.launcher.start(this, PostRecruitmentFragment::class.java)
    }

    fun publishTask(v: View) {
        startActivity(Intent(this, EnterpriseTaskReleaseActivity::class.java))
    }

    /**
     * Success delivers the response and an error delivers null, so the callback runs once in
     * either case.
     */
    fun requestBindStatus(y1: ResultCallback<ApiResponse>) {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(
            JobApiService::class.java).getMyCompanyList(),
            PublishResultCallback(y1)
        )
    }

    fun publishTrain(v: View) {
        startActivity(Intent(this, TrainAddActivity::class.java))
    }

    fun pulishPosition(v: View) {
        if (TOKEN.length == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }

        this.progressDialog?.show()
        requestBindStatus(object : ResultCallback<ApiResponse> {
            override fun onResult(b: ApiResponse?) {
                // The response can arrive after the activity is gone, and touching the dialog or
                // starting activities then is skipped.
                if (isDestroyed()) {
                    return
                }
                if (progressDialog != null && progressDialog!!.isShowing()) {
                    progressDialog!!.dismiss()
                    // A failed or null response only dismisses the dialog, with no message shown.
                    // A successful empty list shows the not-bound toast instead.
                    if (b != null && b.isSuccess()) {
                        // At least one bound company opens the add-position screen, and this hub
                        // is then closed.
                        if (b.getDataList(EnterpriseDomain::class.java).size > 0) {
                            startActivity(Intent(this@PulishActivity,
                                HomeSecondActivity::class.java)
                                .putExtra("title", "添加职位")
                                .putExtra("type", 55))
                            finish()
                            return
                        }
                        ToastUtils.showToast(this@PulishActivity, "您还没有绑定企业")
                    }
                }
            }
        })
    }


    fun pulishResume(v: View) {
        if (TOKEN.length == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        val bean = Intent(this, ResumeManagerActivity::class.java)
        startActivity(bean)
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_pulish
    }
}

/**
 * Bridges ApiObserver to ResultCallback so callers receive a possibly-null response instead of
 * handling Rx callbacks.
 */
class PublishResultCallback (private val callback: ResultCallback<ApiResponse>):
    ApiObserver<ApiResponse>(){

    override fun onSuccess(b: ApiResponse?) {
        this.callback.onResult(b)
    }

    override fun onError(th: Throwable) {
        // The base error handling runs first, then the caller gets null so it can close its
        // progress UI.
        super.onError(th)
        this.callback.onResult(null)
    }
}
