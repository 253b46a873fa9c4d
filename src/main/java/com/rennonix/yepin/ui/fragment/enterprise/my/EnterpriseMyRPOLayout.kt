/*
 * Collects a remark, a real name and a phone number in an inflated form, and submits them through
 * JobApiService.addRpoAgent when the post button is tapped. A click first checks TOKEN and opens
 * LoginActivity if it is empty. Otherwise the three fields are checked in order, and the request
 * runs while a non-cancelable ProgressDialog is shown. Every response goes through showResult,
 * which dismisses the dialog and clears the form on success. onDetachedFromWindow releases the
 * dialog, so callbacks that arrive later do nothing.
 */
package com.rennonix.yepin.ui.fragment.enterprise.my

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService
import app.base.ApiResponse
import app.common.KeyboardHelper
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

class EnterpriseMyRPOLayout : LinearLayout, View.OnClickListener {

    private var progressDialog: ProgressDialog? = null

    /**
     * Only this two-argument constructor exists, so the layout is meant to be created from XML,
     * and the dialog is built once for the view's lifetime.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        progressDialog = ProgressDialog(context)
        progressDialog?.setCancelable(false)
        orientation = VERTICAL
        inflate(context, R.layout.layout_enterprise_my_rpo, this)
        findViewById<TextView>(R.id.rpoPostTextView).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val token = TOKEN
        // An empty token sends any click to login, before the view id is checked.
        if (token.isEmpty()) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        } else {
            if (v?.id == R.id.rpoPostTextView) {
                val remark = findViewById<EditText>(R.id.rpoRemarkEditText).text
                // The first empty field stops the submit, and the prompt ends with that field's
                // title label, so the message follows whatever the layout shows.
                if (remark.isEmpty()) {
                    val tv = findViewById<TextView>(R.id.rpoRemarkTitleTextView)
                    ToastUtils.show(context, "请输入${tv.text}")
                    return
                }
                val realName = findViewById<EditText>(R.id.rpoTrueNameEditText).text
                if (realName.isEmpty()) {
                    val tv = findViewById<TextView>(R.id.rpoTrueNameTitleTextView)
                    ToastUtils.show(context, "请输入${tv.text}")
                    return
                }
                val phone = findViewById<EditText>(R.id.rpoTelephoneEditText).text
                if (phone.isEmpty()) {
                    val tv = findViewById<TextView>(R.id.rpoTelephoneTitleTextView)
                    ToastUtils.show(context, "请输入${tv.text}")
                    return
                }
                KeyboardHelper().hideKeyboard(v)
                progressDialog?.show()
                // The fields are read again here, so the text present at submit time is what gets
                // sent.
                RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).addRpoAgent(
                    findViewById<EditText>(R.id.rpoRemarkEditText).text.toString(),
                    findViewById<EditText>(R.id.rpoTrueNameEditText).text.toString(),
                    findViewById<EditText>(R.id.rpoTelephoneEditText).text.toString()
                ),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(b: ApiResponse?) {
                        showResult(b)
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Passing null only dismisses the dialog and keeps the entered text, so
                        // the user can retry.
                        showResult(null)
                    }
                })
            }
        }
    }

    private fun showResult(b: ApiResponse?) {
        // After detach the dialog is already null and the form is gone, so a late response is
        // ignored.
        if (!isAttachedToWindow) {
            return
        }
        progressDialog?.dismiss()
        // Any non-null response clears all three fields, whatever its message says.
        if (b != null) {
            ToastUtils.show(context, b.message)
            findViewById<EditText>(R.id.rpoRemarkEditText).text.clear()
            findViewById<EditText>(R.id.rpoTrueNameEditText).text.clear()
            findViewById<EditText>(R.id.rpoTelephoneEditText).text.clear()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressDialog?.dismiss()
        progressDialog = null
    }
}
