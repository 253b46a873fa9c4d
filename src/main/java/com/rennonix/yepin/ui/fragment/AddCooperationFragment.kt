/*
 * Collects a product description, a contact name and a phone number, and submits them to the
 * server as feedback. A tap on postTextView checks the three fields in order and stops at the
 * first empty one with a toast. If all are filled, submitCooperation sends them while
 * progressDialog is showing. On success it shows a dialog with a call button, and closing that
 * dialog swaps a YePinAddListFragment into the parent fragment's fragmentLayout container. Both
 * dialogs are held in fields so onDestroyView can dismiss them.
 */
package com.rennonix.yepin.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.DialogUtils
import app.common.ToastUtils

class AddCooperationFragment : BaseFragment(), View.OnClickListener {

    var progressDialog: ProgressDialog? = null
    /**
     * Holds the success dialog from showCallDialog so a later call or onDestroyView can dismiss
     * it.
     */
    var alertDialog: AlertDialog? = null

    override fun getLayoutId(): Int
        = R.layout.fragment_add_cooperation

    override fun initView(view: View, bundle: Bundle?) {
        val parent = parentFragment as YePinAddFragment
        requireView().findViewById<TextView>(R.id.postTextView).setOnClickListener(this)
        progressDialog = ProgressDialog(context)
    }

    override fun initData() {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backImageView -> {
                showAddListFragment()
            }
            R.id.postTextView -> {
                val describeEditText = requireView().findViewById<EditText>(R.id.describeEditText)
                // The checks run description, then contact, then phone; a field counts as empty
                // only at zero length, so spaces pass.
                if (describeEditText.text.isEmpty()) {
                    ToastUtils.showToast(context, "请输入产品概述")
                    return
                }
                val contactsEditText = requireView().findViewById<EditText>(R.id.contactsEditText)
                if (contactsEditText.text.isEmpty()) {
                    ToastUtils.showToast(context, "请输入联系人")
                    return
                }
                val phoneEditText = requireView().findViewById<EditText>(R.id.phoneEditText)
                if (phoneEditText.text.isEmpty()) {
                    ToastUtils.showToast(context, "请输入电话")
                    return
                }
                submitCooperation()
            }
        }
    }

    private fun showAddListFragment() {
        // Replaces the content of the parent's fragmentLayout through the parent's child fragment
        // manager; the cast throws if parentFragment is null.
        val parent = parentFragment as Fragment
        parent.childFragmentManager.beginTransaction().replace(
            com.tencent.qcloud.tim.demo.R.id.fragmentLayout,
            YePinAddListFragment()
        ).commit()
    }

    private fun showCallDialog() {
        // Any earlier dialog is dismissed before a new one is built, so alertDialog refers to the
        // latest one.
        if (alertDialog != null) {
            alertDialog?.dismiss()
        }
        alertDialog = AlertDialog.Builder(
            mContext,
            R.style.DialogTheme
        ).create()
        // Closing the dialog goes back to the list: the close button or back. The dismiss in
        // onDestroyView does not.
        alertDialog?.setOnDismissListener(DialogInterface.OnDismissListener {
            showAddListFragment()
        })
        val view = layoutInflater.inflate(R.layout.dialog_add_success, null)
        view.findViewById<View>(com.tencent.qcloud.tim.demo.R.id.closeImageView)
            .setOnClickListener { v: View? -> alertDialog?.dismiss() }
        view.findViewById<View>(R.id.callPhoneLL).setOnClickListener { v: View? ->
            val telTextView =
                view.findViewById<TextView>(R.id.telTextView)
            // Opens the dialer prefilled with the number shown in telTextView; it does not place
            // the call.
            val intent =
                Intent(Intent.ACTION_DIAL)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("tel:${telTextView.text}")
            // Any failure to start, such as no app handling ACTION_DIAL, is swallowed, so the tap
            // does nothing.
            try {
                startActivity(intent)
            } catch (ignored: Throwable) {
            }
        }
        DialogUtils.show(alertDialog, view)
    }

    private fun submitCooperation() {
        if (progressDialog != null) {
            progressDialog?.show()
        }
        // The first argument is fixed at 6. The rest are description, phone, then contacts, in
        // that order, read from the fields again at send time.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .submitFeedback(
                    6,
                    requireView().findViewById<EditText>(R.id.describeEditText).getText()
                        .toString(),
                    requireView().findViewById<EditText>(R.id.phoneEditText).getText().toString(),
                    requireView().findViewById<EditText>(R.id.contactsEditText).getText().toString()
                ), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                    // The progress dialog is dismissed before this check, but toasts and the
                    // success dialog are skipped once the fragment has no activity.
                    if (getActivity() == null) {
                        return
                    }
                    if (response != null && response.isSuccess) {
                        ToastUtils.showToast(context, response.message)
                        showCallDialog()
                    } else {
                        // On a failed reply the server message is shown, or null when there is no
                        // response at all.
                        ToastUtils.showToast(
                            context,
                            if (response != null) response.message else null
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    // The form stays filled in, so the user can tap post again.
                    super.onError(e)
                    if (progressDialog != null) {
                        progressDialog?.dismiss()
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps dialogs from outliving the view. For alertDialog the dismiss
        // listener is cleared first, so no navigation runs here.
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
        if (alertDialog != null) {
            alertDialog?.setOnDismissListener(null)
            alertDialog?.dismiss()
        }
    }
}
