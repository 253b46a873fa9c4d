/*
 * Provides a form with remark, contact and telephone fields and posts their values through
 * JobApiService.addRpoAnzhi. A click first requires a non-empty TOKEN, otherwise it opens
 * LoginActivity. It then checks each field in order, shows a non-cancelable progress dialog and
 * subscribes. Success and error both end in showResult, which closes the dialog and, when a
 * response exists, shows its message and clears all three fields. Detaching closes and drops the
 * dialog.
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

/**
 * The (Context, AttributeSet) constructor lets the view be inflated from XML.
 */
class EnterpriseMyEmployeePlacementLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
        View.OnClickListener {

    /**
     * Created in init and set to null in onDetachedFromWindow.
     */
    private var progressDialog: ProgressDialog? = null

    init {
        progressDialog = ProgressDialog(context)
        // The user cannot dismiss the dialog while a request runs; only showResult or detaching
        // closes it.
        progressDialog?.setCancelable(false)

        orientation = VERTICAL
        // Passing this as the root attaches the inflated views directly under this layout, so
        // findViewById on this finds them.
        inflate(context, R.layout.layout_enterprise_my_employee_placement, this)

        findViewById<TextView>(R.id.employeePlacementPostTextView).setOnClickListener(this)
    }

    private fun showResult(reponse: ApiResponse?) {
        // A response that arrives after detaching is ignored, because the dialog was already
        // closed in onDetachedFromWindow.
        if (!isAttachedToWindow) return
        progressDialog?.dismiss()
        // Any non-null response, whatever its success flag, shows its message and clears the
        // fields. On error (null), the typed text is kept.
        reponse?.let {
            ToastUtils.show(context, reponse.message())

            findViewById<EditText>(R.id.employeePlacementRemarkEditText).text.clear()
            findViewById<EditText>(R.id.employeePlacementContactEditText).text.clear()
            findViewById<EditText>(R.id.employeePlacementTelephoneEditText).text.clear()
        }
    }

    override fun onClick(v: View?) {
        // The login check runs before the view id is examined, so any click without a TOKEN opens
        // LoginActivity.
        if (TOKEN.isEmpty()) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        when (v?.id) {
            R.id.employeePlacementPostTextView -> {
                val remarkEditText = findViewById<EditText>(R.id.employeePlacementRemarkEditText)
                // Fields are checked in order and the first empty one stops the post. The prompt
                // is built from that field's title label. For example, an empty remark with a
                // filled contact shows only the remark prompt.
                if (remarkEditText.text.isEmpty()) {
                    val tipTextView = findViewById<TextView>(R.id.employeePlacementRemarkTitleTextView)
                    ToastUtils.show(context, "请输入" + tipTextView.text)
                    return
                }
                val contactEditText = findViewById<EditText>(R.id.employeePlacementContactEditText)
                if (contactEditText.text.isEmpty()) {
                    val tipTextView = findViewById<TextView>(R.id.employeePlacementContactTitleTextView)
                    ToastUtils.show(context, "请输入" + tipTextView.text)
                    return
                }
                val telephoneEditText = findViewById<EditText>(R.id.employeePlacementTelephoneEditText)
                if (telephoneEditText.text.isEmpty()) {
                    val tipTextView = findViewById<TextView>(R.id.employeePlacementTelephoneTitleTextView)
                    ToastUtils.show(context, "请输入" + tipTextView.text)
                    return
                }
                // The clicked view is used to hide the keyboard before the dialog appears.
                KeyboardHelper().hideKeyboard(v)
                progressDialog?.show()
                // Text is read as strings when the request is built, so edits made afterwards are
                // not sent.
                RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).addRpoAnzhi(
                        remarkEditText.text.toString(),
                        contactEditText.text.toString(),
                        telephoneEditText.text.toString()
                ), object : ApiObserver<ApiResponse>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showResult(null)
                    }

                    override fun onSuccess(reponse: ApiResponse?) {
                        showResult(reponse)
                    }

                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressDialog?.dismiss()
        // Once this is null, the dialog is not recreated; if the view is attached again, the ?.
        // calls simply skip showing and dismissing.
        progressDialog = null
    }
}
