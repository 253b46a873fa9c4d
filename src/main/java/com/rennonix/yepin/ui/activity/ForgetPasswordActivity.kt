/*
 * Resets a forgotten password in two requests: the user first asks for an SMS code for the phone
 * number, then submits the new password twice along with that code. Both requests go through
 * RxHelper while a ProgressDialog is shown. After a code is sent, a Runnable posted on the Handler
 * counts the send button down once per second and keeps it unclickable until the count ends.
 * onDestroy clears the Handler and dismisses the dialog, so nothing runs after the screen is gone.
 */
package com.rennonix.yepin.ui.activity

import android.os.Handler
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.rennonix.yepin.R
import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.activity_forget_password2.*

class ForgetPasswordActivity : BaseActivity(), View.OnClickListener {

    lateinit var progressDialog: ProgressDialog

    lateinit var handler: Handler

    // Seconds left before another code may be requested; set to 60 on a successful send and
    // decremented by the countdown Runnable.
    var countdown: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_forget_password2

    override fun initView() {
        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(this, 0xFFFFFF)
        progressDialog = ProgressDialog(this)
        handler = Handler()
        iv_back.setOnClickListener(this)
        tv_send_code.setOnClickListener(this)
        postTextView.setOnClickListener(this)

        passwordVisibleCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            passwordEditText.transformationMethod = if (!isChecked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // 光标移到文本末尾
            passwordEditText.setSelection(passwordEditText.text.length)
        }
        confirmPasswordVisibleCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmPasswordEditText.transformationMethod = if (!isChecked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // 光标移到文本末尾
            confirmPasswordEditText.setSelection(confirmPasswordEditText.text.length)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.iv_back -> {
                finish()
            }

            R.id.postTextView -> {
                resetPassword()
            }

            R.id.tv_send_code -> {
                sendVerificationCode()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog.dismiss()
        // Passing null removes every pending countdown tick, so tv_send_code is no longer updated
        // after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    private fun sendVerificationCode() {
        // Only the length is checked: fewer than 11 characters is rejected, and anything longer
        // goes to the server.
        if (phoneEditText.text.length < 11) {
            ToastUtils.show(this, "请输入正确的手机号码")
            return
        }
        progressDialog.show()
        RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getCode(phoneEditText.text.toString(), "resetpwd"),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(t: ApiResponse?) {
                        // If the activity was destroyed while the request ran, its views and
                        // dialog are left untouched.
                        if (isDestroyed) return
                        progressDialog.dismiss()
                        countdown = 60
                        // Without a listener the user cannot request another code during the
                        // countdown; it is restored when the count reaches zero.
                        tv_send_code.setOnClickListener(null)
                        handler.post(object : Runnable {
                            override fun run() {
                                // Trace: the first run shows 60秒 and leaves 59; each later run,
                                // one second apart, shows the next value down to 1秒, and the run
                                // after that sees 0, restores the label and the listener, and
                                // posts nothing more.
                                if (countdown <= 0) {
                                    tv_send_code.text = "获取"
                                    // Inside the Runnable, plain this is the Runnable, so the
                                    // labelled this re-registers the activity.
                                    tv_send_code.setOnClickListener(this@ForgetPasswordActivity)
                                } else {
                                    tv_send_code.text = "${countdown}秒"
                                    countdown--
                                    handler.postDelayed(this, 1000)
                                }
                            }
                        })
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        progressDialog.dismiss()
                    }
                }
        )
    }

    private fun resetPassword() {
        if (passwordEditText.text.isEmpty()) {
            ToastUtils.show(this, "请输入新密码")
            return
        }
        if (confirmPasswordEditText.text.isEmpty()) {
            ToastUtils.show(this, "请输入确认新密码")
            return
        }
        if (passwordEditText.text.toString() != confirmPasswordEditText.text.toString()) {
            ToastUtils.show(this, "两次输入的密码不一致")
            return
        }
        progressDialog.show()
        RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).resetPassword(phoneEditText.text.toString(),
                        passwordEditText.text.toString(), codeEditText.text.toString(), "mobile"),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(t: ApiResponse?) {
                        if (isDestroyed) return
                        // The dialog is not dismissed here; finish leads to onDestroy, which
                        // dismisses it.
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (isDestroyed) return
                        progressDialog.dismiss()
                    }
                }
        )
    }

}
