/*
 * Collects a product summary, a contact name and a phone number for a cooperation request and
 * submits them through JobApiService.submitFeedback with the type code 6. Tapping postTextView
 * checks the three fields in order and stops at the first empty one with a toast. Only when all
 * three are filled does submitRequest run. A progress dialog covers the request; a successful
 * response shows the server message and opens a contact dialog, and dismissing that dialog
 * finishes the activity. onDestroy dismisses both dialogs.
 */
package com.rennonix.yepin.ui.activity.yepin

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.rennonix.yepin.R
import api.JobApiService
import app.base.ApiResponse
import app.common.DialogUtils
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.widget.ProgressDialog

class AddConsociationEnterpriseActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in initView, so it stays null before initView runs, and every use goes through a
     * safe call.
     */
    var progressDialog: ProgressDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_add_consociation_enterprise
    }

    override fun initView() {
        StatusBarUtil.initStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        val titleTextView = findViewById<TextView>(R.id.tv_bar_title)
        titleTextView.text = "申请合作"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.postTextView).setOnClickListener(this)

        progressDialog = ProgressDialog(mContext)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.postTextView -> {
                val describeEditText = findViewById<EditText>(R.id.describeEditText)
                // isEmpty checks length only, so a field holding only spaces passes this check.
                if (describeEditText.text.isEmpty()) {
                    ToastUtils.show(mContext, "请输入产品概述")
                    return
                }

                val contactsEditText = findViewById<EditText>(R.id.contactsEditText)
                if (contactsEditText.text.isEmpty()) {
                    ToastUtils.show(mContext, "请输入联系人")
                    return
                }

                val phoneEditText = findViewById<EditText>(R.id.phoneEditText)
                if (phoneEditText.text.isEmpty()) {
                    ToastUtils.show(mContext, "请输入电话")
                    return
                }

                // submitRequest reads the fields from the views again rather than receiving the
                // values checked here.
                submitRequest()
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Keeps the current contact dialog so a new one can replace it and onDestroy can dismiss it.
     */
    var dialog: androidx.appcompat.app.AlertDialog? = null
    fun showContactDialog() {
        dialog?.dismiss()
        dialog = androidx.appcompat.app.AlertDialog.Builder(mContext, R.style.transparentBgDialog).create()
        // Every dismissal, including the one from the close button, finishes the activity, so this
        // dialog is the last step after a successful submit.
        dialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            finish()
        })

        val contentView = layoutInflater.inflate(R.layout.dj_complete_dialog_sc, null)
        contentView.findViewById<View>(R.id.closeImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })

        contentView.findViewById<View>(R.id.callTextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phoneTextView = contentView.findViewById<TextView>(R.id.telTextView)
                // The number dialed is whatever telTextView shows in the inflated dialog layout.
                val phone = phoneTextView.text
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse("tel:$phone")
                // If no app can handle the intent, startActivity throws; the error is swallowed
                // and the dialog stays open.
                try {
                    startActivity(intent)
                } catch (_: Throwable) {

                }
            }
        })
        DialogUtils.showDialog(dialog, contentView)
    }

    fun submitRequest() {
        progressDialog?.show()
        // The arguments go in as describe, phone, contacts, which is not the order in which the
        // screen validates them.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).submitFeedback(
                6,
                findViewById<EditText>(R.id.describeEditText).text.toString(),
                findViewById<EditText>(R.id.phoneEditText).text.toString(),
                findViewById<EditText>(R.id.contactsEditText).text.toString(),
            ),
            object : ApiObserver<ApiResponse?>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // On error only the progress dialog is closed here; any other feedback comes
                    // from super.onError.
                    progressDialog?.dismiss()
                }

                override fun onSuccess(result: ApiResponse?) {
                    progressDialog?.dismiss()
                    // A null result counts as failure; the else branch then shows a toast with a
                    // null message.
                    if (result?.isSuccess() == true) {
                        ToastUtils.show(mContext, result?.getMessage())
                        showContactDialog()
                    } else {
                        ToastUtils.show(mContext, result?.getMessage())
                    }
                }
            }
        )
    }

    /**
     * Dismissing both dialogs here keeps their windows from outliving the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        dialog?.dismiss()
    }
}
