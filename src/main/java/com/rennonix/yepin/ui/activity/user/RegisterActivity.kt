/*
 * Registers a user with a phone number and an SMS code. A watcher on the phone field decides
 * whether the send-code button is clickable. sendCode requests a code, and on success
 * startCountdown starts a background thread. That thread posts one 1001 message per second to
 * handler, which shows the remaining seconds, then a final 1002 message that re-enables the
 * button. countdownRunning, countdownFinished and stopFlag are shared by the watcher, the handler
 * and the thread. submitRegister validates the inputs and opens RegisterSuccessActivity with the
 * returned data.
 */
package com.rennonix.yepin.ui.activity.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import kotlinx.android.synthetic.main.activity_user_register.*

class RegisterActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_user_register

    // The 1002 message sets this and the next tick clears it. While it is set, the watcher enables
    // the button whatever the phone length.
    private var countdownFinished: Boolean = false
    // True from the start of a countdown until the 1002 message.
    private var countdownRunning: Boolean = false
    // Set to 1 in onDestroy so the countdown thread stops
    private var stopFlag = 0

    override fun initView() {
        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(
            this,
            resources.getColor(R.color.background_color)
        )

        setListeners()
    }

    private fun setListeners() {

        checkboxLayout.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_tiaokuan.setOnClickListener(this)
        tv_yinsi.setOnClickListener(this)
        tv_send_code.setOnClickListener(this)
        et_phone.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The send button is grey and unclickable unless the phone field holds exactly 11
                // characters or a countdown has completed, and never while a countdown runs.
                if (countdownRunning || (s.length != 11 && !countdownFinished)) {
                    tv_send_code.setTextColor(resources.getColor(R.color.text_hint))
                    tv_send_code.setClickable(false)
                } else {
                    tv_send_code.setTextColor(resources.getColor(R.color.main_color))
                    tv_send_code.setClickable(true)
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.tv_send_code -> {
                sendCode()
            }
            R.id.tv_register ->
                submitRegister()
            R.id.tv_tiaokuan -> startActivity(
                Intent(
                    mContext,
                    WebViewActivity::class.java
                ).putExtra("title", "用户注册协议")
                    .putExtra(
                        WebViewActivity.getUrlKey(),
                        "https://www.app.example/phone/index/userprotocol"
                    )
            )
            R.id.tv_yinsi -> startActivity(
                Intent(
                    mContext,
                    WebViewActivity::class.java
                ).putExtra("title", "隐私政策")
                    .putExtra(
                        WebViewActivity.getUrlKey(),
                        "https://www.app.example/phone/index/privacy"
                    )
            )
            R.id.checkboxLayout ->{
                // The whole row toggles the box, so submitRegister sees the new state.
                checkbox.setChecked(!checkbox.isChecked())
            }
        }
    }

    private fun sendCode() {
        val mPhone = et_phone.text.toString().trim()
        // Only emptiness is checked here. The watcher's 11-character rule limits length only
        // through the button's clickability.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.show(mContext, "请输入手机号")
            return
        }
        // Blocks repeat taps while the request is pending. A failure or a non-success response
        // restores clickability, while a success leaves the button to the countdown.
        tv_send_code.setClickable(false)
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getCode(mPhone, "register"),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(result: ApiResponse?) {
                    // The server message is shown whether or not the response reports success.
                    ToastUtils.show(mContext, result!!.message())
                    if (result.isSuccess()) {
                        startCountdown()
                    } else {
                        tv_send_code.setClickable(true)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    tv_send_code.setClickable(true)
                }
            })
    }

    private fun submitRegister() {
        val mPhone = et_phone.text.toString().trim()
        val mCode = et_code.text.toString().trim()
        // The checks run in the order phone, code, agreement. The first one that fails shows its
        // toast and stops the request.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.show(mContext, "请输入手机号")
            return
        }
        if (TextUtils.isEmpty(mCode)) {
            ToastUtils.show(mContext, "请输入验证码")
            return
        }

        if (!checkbox.isChecked) {
            ToastUtils.show(mContext, "请阅读并同意以下协议")
            return
        }

        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .register("", mPhone, "", mCode, "", 2),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(result: ApiResponse?) {
                    // The response may arrive after the screen has closed, and then nothing is
                    // started.
                    if (isDestroyed) return
                    // A null or unsuccessful response changes nothing here. With no onError
                    // override, failures get only ApiObserver's own handling.
                    if (result != null && result.isSuccess()) {
                        startActivity(
                            Intent(
                                this@RegisterActivity,
                                RegisterSuccessActivity::class.java
                            ).putExtra("data", result.data())
                        )
                    }
                }
            })
    }

    // 1001: one countdown tick, 1002: countdown done
    @SuppressLint("HandlerLeak")
    private var handler: Handler = object : Handler() {
        // Handler() binds to the looper of the thread that built the activity. Messages from the
        // countdown thread are therefore handled on that thread, where the views may be changed.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    // 60秒倒计时结束标志
                    countdownFinished = false
                    // obj is the seconds string built in startCountdown, so "60" is shown as
                    // "60秒".
                    val no = msg.obj as String
                    // The synthetic view lookup is checked before use.
                    if (null != tv_send_code) {
                        tv_send_code.setText(no + "秒")
                        tv_send_code.setTextColor(resources.getColor(R.color.text_hint))
                        tv_send_code.setClickable(false)
                    }
                }
                1002 -> {
                    // From here the watcher keeps the button enabled, even for a shorter number,
                    // until a new countdown's first tick resets this.
                    countdownFinished = true
                    countdownRunning = false
                    tv_send_code.setText("重新获取")
                    tv_send_code.setTextColor(resources.getColor(R.color.main_color))
                    tv_send_code.setClickable(true)
                }
            }
        }
    }

    private fun startCountdown() {
        countdownRunning = true
        object : Thread() {
            override fun run() {
                // The range is 60 downTo 1, so there are 60 ticks showing "60" through "1", then
                // 1002 after about 60 seconds.
                for (i in 60 downTo 0 + 1) {
                    try {
                        val msg: Message =
                            handler.obtainMessage(1001, "" + i.toString())
                        msg.sendToTarget()
                        // The message goes out before the sleep, so the first number appears at
                        // once.
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        // An interrupt only cuts that second short, and the loop goes on to the
                        // next tick.
                        e.printStackTrace()
                    }
                    // Checked after each tick's sleep, so the thread ends within about a second of
                    // onDestroy and never sends 1002.
                    if (stopFlag == 1) return
                }
                handler.sendEmptyMessage(1002)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopFlag = 1
        // Drops any ticks already queued, so they do not update the views of a closed screen.
        handler.removeMessages(1001)
        handler.removeMessages(1002)
        RxHelper.getInstance().clear()
    }


}
