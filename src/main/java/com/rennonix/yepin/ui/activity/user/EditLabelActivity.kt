/*
 * Lets the user view and edit three personal label fields of their resume. initData loads the base
 * info, and fillLabels copies speciality, amateur and character into the edit boxes. The save
 * button sends the current text of all three fields back. onSaveResult closes the dialog and
 * leaves the screen only on success.
 */
package com.rennonix.yepin.ui.activity.user

import android.view.View

import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.StatusBarUtil
import app.common.ToastUtils

import kotlinx.android.synthetic.main.activity_edit_label.*

class EditLabelActivity : BaseActivity(), View.OnClickListener {

    var progressDialog: ProgressDialog? = null

    override fun getLayoutId() = R.layout.activity_edit_label

    override fun initData() {
        super.initData()
        loadResume()
    }

    override fun initView() {
        StatusBarUtil.setImmersive(this)
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFF)
        progressDialog = ProgressDialog(this)
        tv_bar_title.text = "个人标签"
        saveTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    fun loadResume() {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        val call = service.getBaseInfo()
        RxHelper.getInstance().subscribe(call, object : ApiObserver<ApiResponse>() {
            override fun onSuccess(t: ApiResponse?) {
                val bean = t?.parseData<ResumeBean>(ResumeBean::class.java)
                fillLabels(bean)
            }

            // A failed load passes null, which empties all three fields.
            override fun onError(e: Throwable) {
                super.onError(e)
                fillLabels(null)
            }
        })
    }

    fun fillLabels(bean: ResumeBean?) {
        // Skips touching views when the response arrives after the activity is gone.
        if (isDestroyed) return
        // A null bean or a null field shows an empty box, so a later save sends an empty string
        // for it.
        specialityEditText.setText(bean?.speciality)
        amateurEditText.setText(bean?.amateur)
        characterEditView.setText(bean?.character)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.saveTextView -> {
                progressDialog?.show()
                saveLabels()
            }
        }
    }

    private fun saveLabels() {
        // All three fields are sent on every save, empty ones as empty strings.
        val params = mapOf(
            "speciality" to specialityEditText.text.toString(),
            "amateur" to amateurEditText.text.toString(),
            "character" to characterEditView.text.toString()
        )

        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)

        val call = service.editResumeInfo(params)
        RxHelper.getInstance().subscribe(call, object : ApiObserver<ApiResponse>() {
            override fun onSuccess(t: ApiResponse?) {
                // The response body is not inspected; reaching onSuccess counts as a successful
                // save.
                onSaveResult(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                onSaveResult(false)
            }
        })
    }

    // On failure only the dialog closes, and the screen stays open with the edits intact.
    fun onSaveResult(success: Boolean) {
        if (isDestroyed) return
        progressDialog?.dismiss()
        if (success) {
            ToastUtils.showSuccess(mContext, "保存成功")
            finish()
        }
    }

    // Dismisses the dialog in case the activity ends while a save is still pending.
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }
}
