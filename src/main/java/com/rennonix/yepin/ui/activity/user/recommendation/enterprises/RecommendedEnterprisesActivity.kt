/*
 * Shows a form for recommending a company: its full name, the person in charge, their gender, a
 * phone number and a staff-count range. onClick checks the fields and sends them through
 * JobApiService.addReferenceCompany. A separate check button sends only the name to
 * checkCompanyName. Both requests run through RxHelper with ApiObserver callbacks, and the shared
 * progressDialog is shown before each request and dismissed when the activity's callback runs. The
 * staff count is picked from a SelectDialog kept in pendingDialog, and the chosen label is read
 * back when the form is submitted. initView must run before any click, because it creates
 * progressDialog and attaches every listener.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.enterprises

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.tencent.qcloud.tim.uikit.R as UikitR
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.ui.activity.FragmentGroupActivity
import com.rennonix.yepin.ui.activity.user.recommendation.RecommendationRecordFragment
import com.rennonix.yepin.ui.activity.user.task.UserTaskActivity
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.widget.SelectDialog
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils

class RecommendedEnterprisesActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in initView and made non-cancelable; the nullable type lets the `?.` calls in
     * callbacks and onDestroy do nothing if it was never built.
     */
    private var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_recommended_enterprises
    }

    // Reports the server message, or null when the request failed
    fun submitEnterprise(callback: ResultCallback<String>) {
        // Every value is read from the views when this is called, so the request carries whatever
        // is on screen at that moment; the postTextView branch of onClick does the checking
        // beforehand.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            ).addReferenceCompany(
                UID,
                findViewById<EditText>(R.id.enterpriseNameEditText).text.toString(),
                findViewById<EditText>(R.id.bossNameEditText).text.toString(),
                (findViewById<RadioButton>(R.id.manRadioButton).let {
                    // The gender sent is the label of the man button if it is checked, and
                    // otherwise the label of the woman button, whether or not that one is checked.
                    if (it.isChecked) findViewById<RadioButton>(
                        R.id.manRadioButton
                    ) else findViewById<RadioButton>(R.id.womanRadioButton)
                }).text.toString(),
                findViewById<EditText>(R.id.phoneEditText).text.toString(),
                findViewById<TextView>(R.id.personnelNumberTextView).text.toString()
            ), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // A response with a null message also gives null, so the caller treats it the
                    // same as a failed request.
                    callback.onResult(response?.message)
                }

                override fun onError(e: Throwable) {
                    // The observer's own error handling runs first, then the caller gets null so
                    // it can close its progress dialog.
                    super.onError(e)
                    callback.onResult(null)
                }
            })
    }

    /**
     * Sends only the name; onComplete runs after success and after error alike, so the caller can
     * always clear its loading state.
     */
    fun checkEnterpriseName(name: String, onComplete: Runnable) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            ).checkCompanyName(name), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    // The server's message is shown as is, even when it is null.
                    ToastUtils.showToast(this@RecommendedEnterprisesActivity, response?.message)
                    onComplete.run()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    onComplete.run()
                }
            })
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, Color.WHITE)
        progressDialog = ProgressDialog(this)
        // Not cancelable, so the user cannot close it while a request is pending; only the request
        // callbacks or onDestroy close it.
        progressDialog?.setCancelable(false)
        findViewById<TextView>(R.id.tv_bar_title).text = "推荐企业"
        // All five views send their clicks to onClick below.
        findViewById<LinearLayout>(R.id.personnelNumberLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.postTextView).setOnClickListener(this)
        findViewById<TextView>(R.id.checkTextView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.myLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.myLayout -> startActivity(
                Intent(
                    this,
                    FragmentGroupActivity::class.java
                ).putExtra(
                    "data", FragmentGroupActivity.getFragmentClassName(
                        RecommendationRecordFragment::class.java
                    )
                )
            )
            UikitR.id.iv_back -> finish()
            R.id.checkTextView -> {
                // These are the same two name checks the submit branch uses: the name must not be
                // empty and must have at least 6 characters, so a 5-character name stops here with
                // a toast.
                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.isNullOrEmpty()) {
                    ToastUtils.showToast(this, "请输入公司全称")
                    return
                }
                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.length < 6) {
                    ToastUtils.showToast(this, "公司全称不能小于6个字")
                    return
                }
                progressDialog?.show()
                // The completion callback checks isDestroyed because the reply can arrive after
                // the screen has closed.
                checkEnterpriseName(
                    findViewById<EditText>(R.id.enterpriseNameEditText).text.toString(),
                    { if (!this.isDestroyed) progressDialog?.dismiss() })
            }
            R.id.personnelNumberLayout -> {
                // Closes any selection dialog already open before a new one replaces the
                // reference.
                pendingDialog?.dismiss()
                // All six options share one callback, which closes the dialog and copies the
                // tapped label into personnelNumberTextView; the submit branch later requires that
                // text to be non-empty.
                val item = object : ResultCallback<SelectDialog.OptionItem> {
                    override fun onResult(selected: SelectDialog.OptionItem?) {
                        pendingDialog?.dismiss()
                        findViewById<TextView>(R.id.personnelNumberTextView).text = selected?.label
                    }
                }
                // Kept in pendingDialog so that a later tap or onDestroy can close it.
                pendingDialog = SelectDialog(
                    this@RecommendedEnterprisesActivity,
                    "选择",
                    listOf(
                        SelectDialog.OptionItem("10人以下", item),
                        SelectDialog.OptionItem("10-20人", item),
                        SelectDialog.OptionItem("20-30人", item),
                        SelectDialog.OptionItem("30-50人", item),
                        SelectDialog.OptionItem("50-100人", item),
                        SelectDialog.OptionItem("100人以上", item),
                    )
                ).also { it.show() }
            }
            R.id.postTextView -> {
                // The checks run in order and the first failure shows its toast and returns; for
                // example, a valid name with no staff count stops at the staff-count check even if
                // the phone field is also empty.
                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.isNullOrEmpty()) {
                    ToastUtils.showToast(this, "请输入公司全称")
                    return
                }
                if (findViewById<EditText>(R.id.enterpriseNameEditText).text.length < 6) {
                    ToastUtils.showToast(this, "公司全称不能小于6个字")
                    return
                }
                if (findViewById<TextView>(R.id.personnelNumberTextView).text.isNullOrEmpty()) {
                    ToastUtils.showToast(this, "请选择员工数量")
                    return
                }
                if (findViewById<EditText>(R.id.bossNameEditText).text.isNullOrEmpty()) {
                    ToastUtils.showToast(this, "请输入负责人姓名")
                    return
                }
                // Only the minimum length is checked; longer input, or input that is not digits,
                // passes.
                if (findViewById<EditText>(R.id.phoneEditText).text.length < 11) {
                    ToastUtils.showToast(this, "请输入11位手机号")
                    return
                }
                progressDialog?.show()
                submitEnterprise(object : ResultCallback<String> {
                    override fun onResult(result: String?) {
                        // Returns before touching the dialog, because onDestroy has already
                        // dismissed it.
                        if (isDestroyed) return
                        progressDialog?.dismiss()
                        // Null means the request failed or the server sent no message; the form
                        // stays open and filled in so the user can retry.
                        result ?: return
                        ToastUtils.showToast(this@RecommendedEnterprisesActivity, result)
                        // On success the message is shown, UserTaskActivity is opened with these
                        // three extras, and this screen closes.
                        startActivity(
                            Intent(
                                this@RecommendedEnterprisesActivity,
                                UserTaskActivity::class.java
                            ).putExtras(Bundle().apply {
                                putInt("index", 2)
                                putBoolean(
                                    "isUseBalanceChangeAnim",
                                    true
                                )
                                putFloat("balanceChangeAnimValue", 2f)
                            })
                        )
                        finish()
                    }
                })
            }
        }
    }

    /**
     * Declared here but only assigned in the personnelNumberLayout branch of onClick.
     */
    private var pendingDialog: Dialog? = null

    override fun onDestroy() {
        super.onDestroy()
        // Closes both dialogs so neither outlives the activity's window.
        pendingDialog?.dismiss()
        progressDialog?.dismiss()
    }
}
