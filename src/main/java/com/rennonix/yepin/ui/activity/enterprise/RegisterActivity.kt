/*
 * Registers an enterprise account from a phone number, an SMS code and a company name.
 * sendVerificationCode requests a code, and on success starts a worker thread that posts a
 * 60-second countdown to countdownHandler, which updates the send-code button on the main thread.
 * onDestroy sets destroyedFlag so that thread stops, and it drops any pending countdown messages.
 * submitRegistration checks the fields and the agreement checkbox, sends the register request, and
 * passes the response data on to RegisterSuccessActivity. Two links open the user agreement and
 * the privacy policy in WebViewActivity.
 */
package com.rennonix.yepin.ui.activity.enterprise

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.tencent.qcloud.tim.uikit.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import kotlinx.android.synthetic.main.activity_register.*
import lib.common.core.api.ApiService
import lib.common.core.model.ApiResponse
import lib.common.core.net.ApiCallback
import lib.common.core.net.HttpClient
import lib.common.core.net.RetrofitManager
import app.common.StatusBarUtil as StatusBarUtils
import app.common.ToastUtils

//注册页面
class RegisterActivity : BaseActivity(), View.OnClickListener {
    /**
     * Every view wired in initListeners routes here by its id.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.tv_register -> {
                submitRegistration()
            }

            R.id.tv_send_code -> {
                sendVerificationCode()
            }

            //用户协议
            R.id.tv_tiaokuan -> {
                // The page title and URL go to WebViewActivity, with the URL stored under that
                // activity's own key.
                startActivity(
                    Intent(getContext(), WebViewActivity::class.java).putExtra("title", "用户注册协议")
                        .putExtra(
                            WebViewActivity.getUrlKey(),
                            "https://portal.example/phone/index/userprotocol"
                        )
                )
            }
            //隐私政策
            R.id.tv_yinsi -> {
                startActivity(
                    Intent(getContext(), WebViewActivity::class.java).putExtra("title", "隐私政策")
                        .putExtra(WebViewActivity.getUrlKey(), "https://portal.example/phone/index/privacy")
                )
            }
        }
    }

    //提交注册
    private fun submitRegistration() {
        // Inputs are trimmed, so a field holding only spaces counts as empty.
        val mobile = et_phone.text.toString().trim()
        val captcha = et_code.text.toString().trim()
        val nickname = et_nickname.text.toString().trim()

        // The checks run in order and stop at the first failure, so only one toast shows per tap;
        // for example, if both the phone and the code are empty, only the phone prompt appears.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getContext(), "请输入手机号")
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(getContext(), "请输入验证码")
            return
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(getContext(), "请输入企业名称")
            return
        }
        if (!checkbox.isChecked) {
            ToastUtils.show(getContext(), "请阅读并同意以下协议")
            return
        }
        // A new ApiService proxy is created from the shared Retrofit instance on each submit.
        HttpClient.getInstance().request(RetrofitManager.getInstance().getRetrofit()
            .create(ApiService::class.java).register("", mobile, "", captcha, nickname, 1)
            , object : ApiCallback<ApiResponse>() {
                override fun onSuccess(m: ApiResponse?) {
                    // A result that arrives after the fragment manager is destroyed is ignored, so
                    // no screen is started from a closed activity.
                    if (fragmentManager.isDestroyed) return

                    // A failed response shows the server's message; a null response does nothing.
                    if (m != null && m.isSuccess()) {
                        // The response data is forwarded under "data"; RegisterSuccessActivity
                        // parses that extra as JSON and reads its userinfo object.
                        startActivity(
                            Intent(this@RegisterActivity, RegisterSuccessActivity::class.java).putExtra(
                                "data",
                                m.getData()
                            )
                        )
                    } else if (m != null) {
                        ToastUtils.show(getContext(), m.getMsg())
                    }

                }
            })
    }

    //发送验证码
    private fun sendVerificationCode() {
        val mobile = et_phone.text.toString().trim()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getContext(), "请输入手机号")
            return
        }
        HttpClient.getInstance().request(RetrofitManager.getInstance().getRetrofit()
            .create(ApiService::class.java).getCode(mobile, "register")
            , object : ApiCallback<ApiResponse>() {
                override fun onSuccess(m: ApiResponse?) {
                    // The server message is shown whether or not the request succeeded.
                    ToastUtils.show(getContext(), m!!.getMsg())

                    if (m.isSuccess()) {
                        startCountdown() // 重新开始计时
                    } else {
                        // On failure the button is made clickable again so the user can request
                        // another code.
                        tv_send_code.isClickable = true
                    }
                }
            })
    }

    //开启倒计时
    private fun startCountdown() {
        // Each pass posts the remaining seconds and then sleeps one second, so the messages run
        // 60, 59, …, 1, and message 1002 follows about one second after 1. destroyedFlag is
        // checked after each sleep, so after onDestroy the thread ends within about a second and
        // never posts 1002.
        val countdownThread: Thread = object : Thread() {
            override fun run() {
                var i = 60
                while (i >= 1) {
                    try {
                        val msg = countdownHandler.obtainMessage(
                            1001,
                            "" + i.toString()
                        )
                        msg.sendToTarget()
                        Thread.sleep(1000) // 1秒
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    if (destroyedFlag == 1) {
                        return
                    }
                    i--
                }
                countdownHandler.sendEmptyMessage(1002)
            }
        }
        countdownThread.start()
    }

    //处理倒计时刷新
    @SuppressLint("HandlerLeak")
    private val countdownHandler: Handler = object : Handler() {
        // The handler is created with the activity, on the main thread, so view updates happen
        // here rather than on the countdown thread.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    // While counting, the button shows the remaining seconds, for example "59秒",
                    // and cannot be clicked.
                    countdownFinished = false
                    val numberString = msg.obj as String
                    if (tv_send_code != null) {
                        tv_send_code.text = numberString + "秒"
                        tv_send_code.setTextColor(resources.getColor(2131099920))
                        tv_send_code.isClickable = false
                    }
                }

                1002 -> {
                    // Marks the countdown as over, so the phone watcher keeps the button enabled
                    // whatever the phone length.
                    countdownFinished = true
                    tv_send_code.text = "重新获取"
                    tv_send_code.setTextColor(resources.getColor(2131099780))
                    tv_send_code.isClickable = true
                }

                else -> {
                }
            }
        }
    }

    override fun initView() {
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(2131099677))

        initListeners()
    }

    private fun initListeners() {
        iv_back.setOnClickListener(this)
        tv_register.setOnClickListener(this)

        tv_tiaokuan.setOnClickListener(this)
        tv_yinsi.setOnClickListener(this)
        tv_send_code.setOnClickListener(this)

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The button is enabled when the phone has exactly 11 characters or a countdown
                // has finished. For example, editing the phone to 11 characters during a running
                // countdown enables it until the next 1001 message disables it again.
                if (editable!!.length == 11 || countdownFinished) {
                    tv_send_code.setTextColor(resources.getColor(2131099780))
                    tv_send_code.isClickable = true
                } else {
                    tv_send_code.setTextColor(resources.getColor(2131099920))
                    tv_send_code.isClickable = false
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set first, so the countdown thread stops after its current sleep even if it posts one
        // more message.
        destroyedFlag = 1
        countdownHandler.removeMessages(1001)
        countdownHandler.removeMessages(1002)
        HttpClient.getInstance().dispose()
    }

    override fun getLayoutId(): Int = 2131492898

    //判断倒计时是否结束
    private var countdownFinished: Boolean = false

    //页面销毁后置为1，用于结束倒计时线程
    private var destroyedFlag: Int = 0
}
