/*
 * Runs a phone sign-in screen. It checks the phone number, requests an SMS code while a 60-second
 * countdown runs on the tapped view, then logs in with the phone and code. On a parsed user, it
 * saves the session fields to PreferenceStore and to globals from the bean package. It then posts
 * an RxBus "login_ed" message, an EventBus IdentityChangeEvent and a "receiver_action_finish"
 * broadcast, and closes. The agreement checkbox is mirrored into agreed by checkClick and by the
 * listener set in initView, while register reads the checkbox itself.
 */
package com.rennonix.yepin.ui.register

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.IdentityChangeEvent
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.IM_USER_SIGN
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.domain.Userinfobean
import com.rennonix.yepin.ui.activity.WebViewActivity
import app.base.ApiResponse
import app.net.ApiRequest
import app.ui.countdown.SmsCountDownTimer
import app.common.CommonUtils
import app.common.PreferenceStore
import app.common.ResultCallback
import app.common.RxBus
import app.common.StatusBarUtil
import app.common.ToastUtils
import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    /**
     * Mirrors the checkbox state. It is written by checkClick and by the listener from initView,
     * but register checks checkBox.isChecked rather than this field.
     */
    private var agreed = false
    fun back(view: View) {
        finish()
    }

    /**
     * Flips the field and pushes it to the box. Setting isChecked also fires the initView
     * listener, which writes the same value back. For example, false becomes true, the box becomes
     * checked, and the listener assigns true again.
     */
    fun checkClick(view: View) {
        agreed = !agreed
        val checkBox = findViewById<CheckBox>(R.id.checkbox)
        checkBox.isChecked = agreed
    }

    fun getCode(view: View) {
        val et = findViewById<EditText>(R.id.et_phone)
        val phone: String = et.getText().toString()
        // The empty check runs before the format check, so a blank field gets its own message
        // instead of the format error.
        if (phone.length == 0) {
            ToastUtils.showToast(application.baseContext, "手机号不为空")
            return
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(application.baseContext, "请输入正确手机号")
            return
        }
        // The countdown starts before the request is sent, so the view counts down even if sending
        // fails: 60000 ms total in 1000 ms ticks is 60 ticks. The clicked view must be a TextView
        // or the cast throws.
        val downTimer = SmsCountDownTimer(view as TextView, 60000, 1000)
        downTimer.start()
        val o = ApiRequest.getApiService().sendSms(phone, "mobilelogin")
        ApiRequest.subscribe(o, object : ResultCallback<ApiResponse> {
            // The success toast depends only on the callback being reached; the response body is
            // not inspected.
            override fun onResult(response: ApiResponse?) {
                ToastUtils.showSuccessToast(this@RegisterActivity, "发送成功")
            }
        })
    }

    /**
     * The listener keeps agreed in step when the user taps the box directly rather than going
     * through checkClick.
     */
    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, Color.WHITE)
        val checkBox = findViewById<CheckBox>(R.id.checkbox)
        checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                agreed = isChecked
            }
        })
    }

    /**
     * Builds the intent on the clicked view's context and passes the page title plus the URL under
     * the key returned by getUrlKey().
     */
    fun openAgreement(view: View) {
        val context = view.context
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("title", "用户注册协议")
                .putExtra(
                    WebViewActivity.getUrlKey(),
                    "https://web.example/phone/index/userprotocol"
                )
        )
    }

    /**
     * Follows the same pattern as openAgreement, with the privacy title and URL.
     */
    fun openPolicy(view: View) {
        val context = view.context
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("title", "隐私政策")
                .putExtra(
                    WebViewActivity.getUrlKey(),
                    "https://web.example/phone/index/privacy"
                )
        )
    }

    /**
     * Checks run in order: phone empty, phone format, code empty, agreement box. The first failure
     * shows its toast and returns before any network call. For example, a valid phone with an
     * empty code stops at the code check.
     */
    fun register(view: View) {
        val et = findViewById<EditText>(R.id.et_phone)
        val phone: String = et.getText().toString()
        val eCode = findViewById<EditText>(R.id.et_code)
        val code: String = eCode.getText().toString()
        if (phone.length == 0) {
            ToastUtils.showToast(application.baseContext, "手机号不为空")
            return
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(application.baseContext, "请输入正确手机号")
            return
        }
        if (code.length == 0) {
            ToastUtils.showToast(application.baseContext, "验证码不为空")
            return
        }
        val checkBox = findViewById<CheckBox>(R.id.checkbox)
        if (!checkBox.isChecked) {
            ToastUtils.showToast(application.baseContext, "请阅读用户协议和隐私政策并勾选")
            return
        }
        val o = ApiRequest.getApiService().loginByMobile(phone, code)
        ApiRequest.subscribe(o, object : ResultCallback<ApiResponse> {
            override fun onResult(response: ApiResponse?) {
                val data = response?.data
                // A missing data payload is reported as a wrong code, whatever the server's actual
                // reason.
                if (data == null) {
                    ToastUtils.showToast(this@RegisterActivity, "验证码不正确")
                    return
                }
                // The payload is parsed as a JSON object, and its nested "userinfo" object is
                // serialized again and bound to Userinfobean.
                val info = JSON.parseObject(data)
                val userinfo = info.getJSONObject("userinfo")
                val u = JSON.parseObject(userinfo.toJSONString(), Userinfobean::class.java)
                // The session is written and the screen closed only when binding yields a bean.
                // Otherwise the screen stays open with no message.
                if (u != null) {
                    TOKEN = u.token

                    // The token and user id are stored in PreferenceStore as well as in the DataInfo
                    // fields below.
                    PreferenceStore.getInstance().putPref("token", u.token)
                    PreferenceStore.getInstance().putPref("user_id", u.userId)
                    // These globals are the in-memory copy of the session, set alongside the two
                    // preference keys above.
                    IM_USER_SIGN = u.userSign
                    TOKEN = u.token
                    EXPIRETIME = u.expiretime
                    UID = u.userId
                    NICKNAME = if (u.nickname.isEmpty()) "" else u.nickname
                    USERNAME = u.username
                    AVATAR = u.avatar
                    GROUPID = u.groupId
                    // The getInstance result may be null, and the safe call then skips the post.
                    // The payload is an empty string.
                    val bus = RxBus.getInstance()
                    bus?.post("login_ed", "")
                    //通知刷新页面
                    EventBus.getDefault().post(IdentityChangeEvent())
                    // The broadcast goes out before finish(), so any receiver registered for this
                    // action is notified while this screen is still closing.
                    val intent = Intent("receiver_action_finish")
                    sendBroadcast(intent)
                    finish()
                }
            }
        })
    }
}
