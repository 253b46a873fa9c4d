/*
 * Registers an enterprise account from a phone number, an SMS code, a company name and an accepted
 * agreement, then opens the success screen with the server's data string. Sending a code disables
 * the button and, on success, starts a background thread that posts one tick per second to a
 * main-thread Handler, which updates the button text. The flags countdownRunning and
 * countdownFinished are shared by the handler and the phone TextWatcher to decide when the button
 * may be tapped. activityDestroyed is set in onDestroy and tells the countdown thread to stop
 * early.
 */
package com.rennonix.yepin.ui.activity.enterprise.resigter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.WebViewActivity

import kotlinx.android.synthetic.main.ac_enterprise_register.*

import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

/**
 * 企业用户注册，成功后跳转到注册成功界面
 */
class EnterpriseRegisterActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.ac_enterprise_register
    }

    override fun initView() {

        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.background_color));

        setupListeners()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
            R.id.tv_register -> submitRegister() // 注册
            R.id.tv_send_code -> sendSmsCode() // 发送短信
            // Tapping anywhere in the surrounding layout flips the checkbox, so the whole row acts
            // as one toggle.
            R.id.checkboxLayout -> checkbox.isChecked = !checkbox.isChecked // 勾选/取消
            R.id.tv_tiaokuan -> startActivity(
                Intent(mContext, WebViewActivity::class.java)
                    .putExtra("title", "用户注册协议")
                    .putExtra(WebViewActivity.getUrlKey(), "https://portal.example/phone/index/userprotocol")
            ) // 用户协议
            R.id.tv_yinsi -> startActivity(
                Intent(mContext, WebViewActivity::class.java)
                    .putExtra("title", "隐私政策")
                    .putExtra(WebViewActivity.getUrlKey(), "https://portal.example/phone/index/privacy")
            ) // 隐私政策
        }
    }

    /**
     * Used as a flag: 0 while the screen lives, and set to 1 in onDestroy. The countdown thread
     * reads it after each one-second sleep.
     */
    private var activityDestroyed = 0
    /**
     * Set to true when a countdown ends. This lets the phone watcher re-enable the button even
     * when the number no longer has 11 characters.
     */
    private var countdownFinished = false
    /**
     * True from startCountdown until the 1002 message arrives. While it is true, the watcher keeps
     * the button disabled.
     */
    private var countdownRunning = false

    @SuppressLint("HandlerLeak")
    private  val countdownHandler = object: Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    // While counting, the phone watcher leaves the button disabled.
                    countdownFinished = false
                    // The tick message carries the remaining seconds as a String in obj; for
                    // example, "45" is shown as "45秒".
                    val seconds = msg.obj as String
                    // Skips the update when the synthetic view lookup returns null.
                    if (tv_send_code != null) {
                        tv_send_code.text = "$seconds" + "秒"
                        tv_send_code.setTextColor(this@EnterpriseRegisterActivity.resources.getColor(R.color.text_hint))
                        tv_send_code.isClickable = false
                    }
                }
                1002 -> {
                    // The final message clears the running flag and marks the countdown finished,
                    // so later phone edits can enable the button again.
                    countdownFinished = true
                    countdownRunning = false
                    tv_send_code.text = "重新获取"
                    tv_send_code.setTextColor(this@EnterpriseRegisterActivity.resources.getColor(R.color.main_color))
                    tv_send_code.isClickable = true
                }
            }
        }
    }

    private fun setupListeners() {
        iv_back.setOnClickListener(this)
        checkboxLayout.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_tiaokuan.setOnClickListener(this)
        tv_yinsi.setOnClickListener(this)
        tv_send_code.setOnClickListener(this)

        et_phone.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 手机号满11位或倒计时已结束时，获取验证码按钮可点击（倒计时中除外）
                if (!countdownRunning && (s!!.length == 11 || countdownFinished)) {
                    tv_send_code.setTextColor(resources.getColor(R.color.main_color))
                    tv_send_code.isClickable = true
                } else {
                    tv_send_code.setTextColor(
                        this@EnterpriseRegisterActivity.resources.getColor(R.color.text_hint)
                    )
                    tv_send_code.isClickable = false
                }
            }
            // 以下两个方法为空实现
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Checks run in a fixed order: phone, code, company name, then the agreement box. The first
     * failure shows its toast and stops. The phone is only checked for being non-empty here, not
     * for its length.
     */
    private fun submitRegister() {

        val phone = et_phone.text.toString().trim()
        val code = et_code.text.toString().trim()
        val nickname = et_nickname.text.toString().trim()

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mContext, "请输入手机号")
            return
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(mContext, "请输入验证码")
            return
        }

        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(mContext, "请输入企业名称")
            return
        }

        if (!checkbox.isChecked) {
            ToastUtils.show(mContext, "请阅读并同意以下协议")
            return
        }

        // Every call passes the same fixed values in the other slots: the empty strings and the
        // trailing 1.
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).register("", phone, "", code, nickname, 1
        ), object: ApiObserver<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                // Returns early when the activity's fragment manager reports that it is destroyed,
                // so no screen is started for a page that is already gone.
                if (fragmentManager.isDestroyed) {
                    return
                }
                // The success screen parses the raw string from getData under the "data" extra. A
                // failed response starts nothing here.
                if (response != null && response.isSuccess()) {
                    startActivity(
                        Intent(this@EnterpriseRegisterActivity, EnterpriseRegisterSuccessActivity::class.java)
                            .putExtra("data", response.getData())
                    )
                }
            }
        })
    }

    /**
     * Counts 60, 59, …, 1, one second apart, so the 1002 message arrives about 60 seconds after
     * the first tick.
     */
    private fun startCountdown() {
        countdownRunning = true
        object : Thread() {
            override fun run() {
                for (i in 60 downTo 1 step 1) {
                    try {
                        // Each tick is sent before the sleep, so "60秒" shows at once rather than
                        // after the first second.
                        countdownHandler.obtainMessage(1001, "" + i).sendToTarget()
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    // Returns without sending 1002, so no view update is posted after the screen
                    // is destroyed.
                    if (activityDestroyed == 1) {
                        return
                    }
                }
                countdownHandler.sendEmptyMessage(1002)
            }
        }.start()
    }

    private fun sendSmsCode() {
        val phone = et_phone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mContext, "请输入手机号")
            return
        }
        // Disabled before the request goes out, so repeated taps cannot send a second code while
        // one request is pending. It is re-enabled on a failed response or an error, and stays
        // disabled during a countdown.
        tv_send_code.isClickable = false
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getCode(phone, "register"), object: ApiObserver<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                // The server's message is shown whether or not the request succeeded.
                ToastUtils.show(mContext, response!!.getMsg())
                if (response.isSuccess()) {
                    startCountdown()
                } else {
                    tv_send_code.isClickable = true
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                tv_send_code.isClickable = true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown thread at its next check. Removing both message kinds keeps
        // already-queued ticks from reaching the views. RxHelper's clear is also called.
        activityDestroyed = 1
        countdownHandler.removeMessages(1001)
        countdownHandler.removeMessages(1002)
        RxHelper.getInstance().clear()
    }
}
