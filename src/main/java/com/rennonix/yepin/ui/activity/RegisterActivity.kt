/*
 * Runs the phone-number sign-up screen, covering both requesting a verification code and
 * submitting the registration. A tap on the send-code button calls sendCode; when that request
 * succeeds, runCountdown starts a worker thread that posts one tick per second to
 * countdownHandler, which updates the button on the main thread. The handler sets codeSent and
 * codeRunning, and the phone TextWatcher reads both flags to decide whether the button is
 * clickable. register checks the input, sends the request and, on success, stores the returned
 * user in SpUtil and in globals, runs follow-up calls for the user's group and opens MainActivity.
 * onDestroy sets destroyed so the countdown thread stops, and it clears queued ticks.
 */
package com.rennonix.yepin.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.User

import kotlinx.android.synthetic.main.activity_register_layout.*

import lib.base.core.api.ApiService
import lib.base.core.model.BaseResponse
import lib.base.core.net.RequestManager
import lib.base.core.net.ResponseCallback
import lib.base.core.net.RetrofitClient
import lib.base.core.util.SpUtil
import app.common.StatusBarUtil
import app.common.ToastUtils as ToastUtil

/**
 * The activity is its own click listener, so the five views bound in bindListeners all go through
 * onClick, which dispatches on view id.
 */
class RegisterActivity:BaseActivity(),View.OnClickListener {
    override fun initTitle() {
        super.initTitle()
        // With no "type" extra, userType stays 0, so neither branch changes the title or the
        // nickname row, and register later sends 0 as the type.
        userType = intent.getIntExtra("type",0)
        if (userType==1){
            tv_title.text = "企业注册"
            // Only type 1 shows the nickname row, which matches register requiring a nickname only
            // when userType is 1.
            mLL_nickname.visibility = View.VISIBLE
        }else if (userType==2){
            tv_title.text = "个人注册"
        }
    }

    override fun getLayoutId(): Int {
        return 2131427365
    }

    /**
     * codeSent becomes true only when a countdown finishes (message 1002), and every tick (1001)
     * clears it again; codeRunning stays true from runCountdown until 1002.
     */
    var codeSent = false
    var codeRunning = false
    var userType=0
    override fun initView() {
        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setStatusBarColor(this, resources.getColor(2131034141));
        bindListeners()
    }

    // 发送验证码
    fun sendCode() {
        val phone = et_phone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG).show()
            return
        }
        // The button is disabled before the request goes out, so repeated taps cannot queue more
        // requests. A rejected response turns it back on, while a successful one leaves it to the
        // countdown ticks.
        tv_send_code.isClickable = false
        val call = RetrofitClient.getInstance().getRetrofit().create(ApiService::class.java).getCode(phone,"register")
        RequestManager.getInstance().enqueue(call,object : ResponseCallback<BaseResponse>(){
            override fun onSuccess(response: BaseResponse?) {
                // The server message is shown as a toast whether or not the response reports
                // success.
                ToastUtil.show(getContext(),response!!.getMessage())
                if (response.isSuccess())
                    runCountdown()
                else
                    tv_send_code.isClickable = true

            }
        })
    }

    fun bindListeners() {
        iv_back.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_tiaokuan.setOnClickListener(this)
        tv_yinsi.setOnClickListener(this)
        tv_send_code.setOnClickListener(this)
        // 设置当前焦点背景
        et_phone.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    mLL_phone.setBackgroundResource(2131165419)
                    mLL_password.setBackgroundResource(2131165420)
                    mLL_code.setBackgroundResource(2131165420)
                }
            }
        })
        et_password.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    mLL_phone.setBackgroundResource(2131165420)
                    mLL_password.setBackgroundResource(2131165419)
                    mLL_code.setBackgroundResource(2131165420)
                }
            }
        })
        et_code.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    mLL_phone.setBackgroundResource(2131165420)
                    mLL_password.setBackgroundResource(2131165420)
                    mLL_code.setBackgroundResource(2131165419)
                }
            }
        })

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The send-code button stays disabled while the phone field is not exactly 11
                // characters, unless a countdown has finished (codeSent is true). After that, any
                // length leaves it clickable. It stays disabled while a countdown runs.
                if (codeRunning || (s.length != 11 && !codeSent)) {
                    tv_send_code.setTextColor(resources.getColor(2131034339))
                    tv_send_code.isClickable = false
                } else {
                    tv_send_code.setTextColor(resources.getColor(2131034215))
                    tv_send_code.isClickable = true
                }
            }
        })

    }

    @SuppressLint("HandlerLeak")
    var countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1001) {
                // Each tick carries the seconds left as a String in obj and clears codeSent, so an
                // earlier finished countdown no longer lets the phone watcher enable the button.
                codeSent = false
                val message = msg.obj as String
                if (tv_send_code!=null){
                    tv_send_code.text =  "$message秒"
                    tv_send_code.setTextColor(resources.getColor(2131034339))
                    tv_send_code.isClickable = false
                }
            } else if (msg.what == 1002) {
                // After the last tick ("1秒"), the label is reset. Setting codeSent to true lets
                // the phone watcher keep the button clickable whatever the phone length.
                codeSent = true
                codeRunning = false
                tv_send_code.text = "重新获取"
                tv_send_code.setTextColor(resources.getColor(2131034215))
                tv_send_code.isClickable = true
            }
        }
    }

    //注册
    fun register(){
        // Phone, code and, for type 1, nickname are checked in that order, and the first empty one
        // shows a toast and returns. The nickname is sent even for other types, where it may be an
        // empty string.
        val phone = et_phone.text.toString().trim()
        val password = et_password.text.toString().trim()
        val code = et_code.text.toString().trim()
        val nickname = et_nickname.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_LONG).show()
            return
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show()
            return
        }
        if (userType==1 && TextUtils.isEmpty(nickname)) {
            Toast.makeText(getContext(), "请输入企业名称", Toast.LENGTH_LONG).show()
            return
        }
        // The agreement checkbox is checked last, so messages about missing fields take priority.
        if (!checkbox.isChecked){
            Toast.makeText(getContext(), "请阅读并同意以下协议", Toast.LENGTH_LONG).show()
            return
        }
        val call = RetrofitClient.getInstance().getRetrofit().create(ApiService::class.java).register(phone,password,code,nickname,userType)
        RequestManager.getInstance().enqueue(call,object : ResponseCallback<BaseResponse>(){
            override fun onSuccess(response: BaseResponse?) {
                ToastUtil.show(getContext(),response!!.getMessage())
                Log.e("register",response.getMessage())
                if (response.isSuccess()) {
                    // The response data is parsed as JSON, and its "userinfo" object is serialized
                    // again and mapped onto User.
                    val json = JSON.parseObject(response.getData())
                    val userinfo = json.getJSONObject("userinfo").toJSONString()
                    val user = JSON.parseObject(userinfo, User::class.java)
                    // Each value is written to SpUtil under a string key and also to the matching
                    // global below, so it is both persisted and visible in the running process.
                    SpUtil.getInstance().put("token",user.token)
                    SpUtil.getInstance().put("expiretime",user.expiretime)
                    SpUtil.getInstance().put("user_id",user.userId)
                    SpUtil.getInstance().put("nickname",user.nickname?.toString() ?: "")
                    SpUtil.getInstance().put("avatar",user.app_avatar)
                    SpUtil.getInstance().put("group_id",user.groupId)
                    // toInt truncates toward zero, so a money value of 12.9 is stored as 12.
                    SpUtil.getInstance().put("money",user.money.toFloat().toInt())
                    TOKEN = user.token
                    EXPIRETIME=user.expiretime
                    UID=user.userId
                    NICKNAME=user.nickname?.toString() ?: ""
                    AVATAR=user.app_avatar
                    GROUPID=user.groupId
                    MONEY=user.money.toFloat().toInt()
                    // GROUPID has just been set from user.groupId. Group 1 runs four setup calls,
                    // group 2 runs one tag call, and any other value runs only the shared steps
                    // that follow.
                    if (GROUPID==1){
                        uploadLocation()
                        refreshResume()
                        setJobSeekingSwitch()
                        addTag("jobs_yedou","add_job")
                    }else if (GROUPID==2){
                        addPublishJobTag()
                    }
                    // These steps run for every group. This activity then finishes after starting
                    // MainActivity, so Back does not return to the sign-up form.
                    setPushAlias()
                    setPushTags()
                    onLoginSuccess()
                    startActivity(Intent(getContext(),MainActivity::class.java))
                    finish()
                }
            }
        })
    }

    // 60 秒倒计时，每秒通知一次界面
    fun runCountdown() {
        // codeRunning is set before the thread starts, so the phone watcher treats the button as
        // busy right away.
        codeRunning = true
        object : Thread() {
            override fun run() {
                // The loop sends the current i and then sleeps one second. That gives 60 ticks,
                // from "60" down to "1", then 1002 after about 60 seconds.
                var i = 60
                while (i > 0) {
                    try {
                        countdownHandler
                            .obtainMessage(1001, "$i")
                            .sendToTarget()
                        Thread.sleep((1 * 1000).toLong())
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    // destroyed is checked after each sleep, so once onDestroy sets it, the thread
                    // returns within about a second without sending 1002.
                    if (destroyed == 1)
                        return
                    i--
                }
                countdownHandler.sendEmptyMessage(1002)
            }
        }.start()
    }
    /**
     * 0 while the screen is alive, 1 after onDestroy. It is written on the main thread and read by
     * the countdown thread.
     */
    var destroyed = 0

    override fun onDestroy() {
        super.onDestroy()
        destroyed = 1
        // Removing queued messages stops ticks that are already posted from updating views after
        // destroy.
        countdownHandler.removeMessages(1001)
        countdownHandler.removeMessages(1002)
        RequestManager.getInstance().cancelAll()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back ->{finish()}
            R.id.tv_send_code ->{sendCode()}
            R.id.tv_register ->{register()}
            // Both agreement links open WebViewActivity with a title and a URL passed under the
            // key from getUrlKey.
            R.id.tv_tiaokuan ->{
                startActivity(Intent(getContext(),WebViewActivity::class.java)
                    .putExtra("title","用户注册协议")
                    .putExtra(WebViewActivity.getUrlKey(),"https://portal.example/phone/index/userprotocol"))
            }
            R.id.tv_yinsi ->{
                startActivity(Intent(getContext(),WebViewActivity::class.java)
                    .putExtra("title", "隐私政策")
                    .putExtra(WebViewActivity.getUrlKey(),"https://portal.example/phone/index/privacy"))
            }
        }
    }
}
