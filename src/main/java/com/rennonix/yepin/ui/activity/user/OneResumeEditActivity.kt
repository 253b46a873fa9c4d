/*
 * Lets the user edit a one-sentence resume text. initData fetches the base info and puts its
 * oneresume value into the input. The submit button sends the input back under the same
 * "oneresume" key and closes the screen once the save succeeds. initView must run before any
 * submit, because it creates the progress dialog that submit shows. handleSaveResult or onDestroy
 * later dismisses that dialog. Both network callbacks return early once the activity is destroyed.
 */
package com.rennonix.yepin.ui.activity.user

import com.rennonix.yepin.R
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import api.JobApiService
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.activity_resume_one.*

class OneResumeEditActivity : BaseActivity() {

    // Null until initView creates it. Every use goes through ?., so a call made before then does
    // nothing.
    var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int =
        R.layout.activity_resume_one

    override fun onDestroy() {
        super.onDestroy()
        // A save still in flight when the screen closes would otherwise leave the shown dialog
        // attached to a destroyed window.
        progressDialog?.dismiss()
    }

    override fun initData() {
        super.initData()
        loadResume()
    }

    private fun loadResume() {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
            .getBaseInfo(), object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed load still runs the fill step, and a null bean becomes an empty string
                // there.
                setResumeText(null)
            }
            override fun onSuccess(result: ApiResponse?) {
                // A null result gives a null bean, which setResumeText turns into an empty input.
                val mResumeInfo = result?.parseData(ResumeBean::class.java)
                setResumeText(mResumeInfo)
            }
        })
    }

    // Only fills the input while it is still empty
    private fun setResumeText(data: ResumeBean?) {
        // The response can arrive after the user has left; views of a destroyed activity are not
        // touched.
        if (isDestroyed) return
        if (et_input.text.isNullOrEmpty()) {
            et_input.setText(data?.oneresume ?: "")
        }
    }

    override fun initView() {
        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(this, 0xffffff)
        progressDialog = ProgressDialog(this)
        tv_bar_title.text = "一句话简介"
        tv_submit.setOnClickListener {
            // The dialog stays up until handleSaveResult runs for either outcome, or until
            // onDestroy.
            progressDialog?.show()
            submitResume()
        }
        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun handleSaveResult(isSuccess: Boolean) {
        if (isDestroyed) return
        progressDialog?.dismiss()
        // On failure only the dialog closes. The screen stays open with the typed text, so the
        // user can submit again.
        if (isSuccess) {
            finish()
        }
    }

    private fun submitResume() {
        // The text is sent as typed, untrimmed, and an empty input is sent as an empty string.
        val params = mapOf(
            "oneresume" to et_input.text.toString()
        )
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
            .editResumeInfo(params), object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                handleSaveResult(false)
            }
            override fun onSuccess(result: ApiResponse?) {
                handleSaveResult(true)
            }
        })
    }

}
