/*
 * Runs a login screen with two swipeable entry modes, password and SMS code, hosted in a
 * ViewPager. Selecting a page updates currentView and passwordMode, which doLogin reads to check
 * input and choose between presenter.login and presenter.mobileLogin. The presenter answers
 * through LoginContract.View callbacks. onLoginResult parses the user record, stores it in SpUtil
 * preferences and in global bean fields, runs setup for the user's group and opens MainActivity,
 * while onLoginSuccessAndNeedToEditRegisterInfo opens RegisterSuccessActivity instead. One
 * progress dialog is shown before each request and dismissed in those callbacks or when the
 * activity is destroyed.
 */
package com.rennonix.yepin.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.lib.common.network.ApiResponse
import app.lib.common.util.IMManager
import app.lib.common.util.KeyboardUtil
import app.lib.common.util.SharedPrefsHolder
import app.lib.common.util.SpUtil
import app.common.StatusBarUtil
import app.common.ToastUtils as ToastUtil
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.base.mvp.BaseMVPActivity
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.IM_USER_SIGN
import com.rennonix.yepin.bean.IdentityChangeEvent
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.bean.User
import com.rennonix.yepin.bean.setLuckyData
import com.rennonix.yepin.mvp.contract.LoginContract
import com.rennonix.yepin.mvp.presenter.LoginPresenter
import com.rennonix.yepin.ui.activity.enterprise.resigter.EnterpriseRegisterActivity
import com.rennonix.yepin.ui.activity.user.RegisterActivity
import com.rennonix.yepin.ui.activity.user.RegisterSuccessActivity
import com.rennonix.yepin.ui.adapter.LoginTypeAdapter
import com.rennonix.yepin.widget.LoginView
import com.rennonix.yepin.widget.PasswordLogin
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.SmsLogin
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseMVPActivity<LoginContract.View, LoginPresenter>(), LoginContract.View, View.OnClickListener {

    companion object {
        /**
         * LOGIN_EVENT is used as a key in SharedPrefsHolder once a login succeeds.
         */
        val LOGIN_EVENT = "login_ed"
        val LOGOUT_EVENT = "logout_ed"
    }

    /**
     * This is the login page the user is currently looking at, and doLogin and the get-code
     * handler read phone and code from it. It is set in initLoginTypes before any click can
     * arrive, which the `!!` reads rely on.
     */
    private var currentView: LoginView? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * This is true only while page 0, the password page, is selected. It decides whether `code` is
     * treated as a password or as an SMS code.
     */
    private var passwordMode = true
    /**
     * The order here must match the ViewPager positions: index 0 is PasswordLogin and index 1 is
     * SmsLogin.
     */
    private val loginViews = mutableListOf<LoginView>()

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun createPresenter() = LoginPresenter()

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.background_color))
        // The dialog is created before initLoginTypes runs, so it exists by the time any login
        // click can reach doLogin.
        progressDialog = ProgressDialog(context)
        initLoginTypes()
        bindClickListeners()
    }

    private fun initLoginTypes() {
        loginViews.add(PasswordLogin(this, null))
        loginViews.add(SmsLogin(this, null))
        currentView = loginViews[0]
        findViewById<ViewPager>(R.id.loginTypeViewPager).apply {
            adapter = LoginTypeAdapter(loginViews)
            val pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                // The position indexes loginViews directly. For example, position 1 gives SmsLogin
                // and sets passwordMode to false, which hides the forgot-password link.
                override fun onPageSelected(position: Int) {
                    currentView = loginViews[position]
                    passwordMode = position == 0
                    refreshTabStyle()
                }
            }
            addOnPageChangeListener(pageChangeListener)
            // 默认选中密码标签：主动回调以刷新样式
            pageChangeListener.onPageSelected(0)
        }
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_passord).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.personnelRegisterLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.enterpriseRegisterLayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.forgetPasswordLinearLayout).setOnClickListener(this)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(view: View?) {
        // Each branch either acts here or hands off to doLogin, the presenter, or another
        // activity. An unmatched id does nothing.
        when (view!!.id) {
            R.id.iv_back -> finish()
            R.id.tv_login -> {
                KeyboardUtil.hide(this)
                doLogin()
            }
            R.id.tv_get_code -> {
                val phone = currentView!!.phone
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(context, "请输入手机号")
                    return
                }
                // The string "mobilelogin" is passed to the presenter as the purpose of the code
                // request.
                presenter.getCode(phone, "mobilelogin")
            }
            R.id.forgetPasswordLinearLayout -> {
                startActivity(Intent(this, ForgetPasswordActivity::class.java))
            }
            R.id.enterpriseRegisterLayout -> {
                startActivity(Intent(context, EnterpriseRegisterActivity::class.java).putExtra("type", 1))
            }
            R.id.personnelRegisterLayout -> {
                startActivity(Intent(context, RegisterActivity::class.java).putExtra("type", 2))
            }
            R.id.tv_login_code -> {
                // The tab labels only move the pager. passwordMode and the tab styling change
                // afterwards, in onPageSelected.
                findViewById<ViewPager>(R.id.loginTypeViewPager).setCurrentItem(1, true)
            }
            R.id.tv_login_passord -> {
                findViewById<ViewPager>(R.id.loginTypeViewPager).setCurrentItem(0, true)
            }
        }
    }

    /**
     * Checks run in a fixed order: IM session, then phone, then code. The first one that fails
     * shows a toast and stops, so no request is sent and no dialog appears.
     */
    private fun doLogin() {
        // If IMManager already reports a session, the login is refused with the shared error
        // prompt.
        if (IMManager.get().isLoggedIn()) {
            ToastUtil.show(context, REQUEST_ERROR_PROMPT)
            return
        }
        val phone = currentView!!.phone
        // The same field holds the password on page 0 and the SMS code on page 1. Only the
        // empty-field prompt differs between the two modes.
        val code = currentView!!.code

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(context, "请输入手机号")
            return
        }
        if (passwordMode) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(context, "请输入密码")
                return
            }
            progressDialog?.show()
            presenter.login(phone, code)
        } else {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(context, "请输入验证码")
                return
            }
            progressDialog?.show()
            presenter.mobileLogin(phone, code)
        }
    }

    private fun refreshTabStyle() {
        // INVISIBLE, rather than GONE, keeps the link's space in the layout, so the content below
        // it does not shift when tabs switch.
        findViewById<LinearLayout>(R.id.forgetPasswordLinearLayout).visibility = if (passwordMode) View.VISIBLE else View.INVISIBLE
        if (passwordMode) {
            findViewById<TextView>(R.id.tv_login_passord).setTextColor(resources.getColor(R.color.main_color))
            findViewById<TextView>(R.id.tv_login_code).setTextColor(resources.getColor(R.color.text_login_normal))
            findViewById<TextView>(R.id.tv_login_passord).setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.layer_tab_focused_main_color))
            findViewById<TextView>(R.id.tv_login_code).setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.layer_tab_unfocused_color))
        } else {
            findViewById<TextView>(R.id.tv_login_passord).setTextColor(resources.getColor(R.color.text_login_normal))
            findViewById<TextView>(R.id.tv_login_code).setTextColor(resources.getColor(R.color.main_color))
            findViewById<TextView>(R.id.tv_login_passord).setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.layer_tab_unfocused_color))
            findViewById<TextView>(R.id.tv_login_code).setCompoundDrawablesWithIntrinsicBounds(null, null, null, resources.getDrawable(R.drawable.layer_tab_focused_main_color))
        }
    }

    override fun onSmsCode(apiResponse: ApiResponse?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving its activity's window if a request is
        // still pending when the screen closes.
        progressDialog?.dismiss()
    }

    /**
     * Loading feedback comes from progressDialog, which doLogin shows and the result callbacks
     * dismiss, so these hooks are left empty.
     */
    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun onLoginResult(response: ApiResponse?) {
        // A reply can arrive after the activity is destroyed, and in that case it is ignored
        // before any UI is touched.
        if (isDestroyed) return
        progressDialog?.dismiss()

        response ?: return
        // The server message is shown for both failure and success, before the success flag is
        // checked.
        ToastUtil.show(context, response.message)
        if (!response.success) return
        setLuckyData(null)
        // response.data is a JSON string whose "userinfo" object is serialized again and then
        // bound to User.
        val user = JSON.parseObject(JSON.parseObject(response.data).getJSONObject("userinfo").toJSONString(), User::class.java)

        SpUtil.get().put("token", user.token)
        SpUtil.get().put("expiretime", user.expiretime)
        SpUtil.get().put("user_id", user.userId)
        SpUtil.get().put("nickname", user.nickname?.toString() ?: "")
        SpUtil.get().put("username", user.username)
        SpUtil.get().put("avatar", user.app_avatar)
        SpUtil.get().put("group_id", user.groupId)
        // The money value is truncated, not rounded. For example, 12.9 is stored as 12. The same
        // conversion is used for MONEY below, so the stored and in-memory values stay equal.
        SpUtil.get().put("money", user.money.toFloat().toInt())
        SpUtil.get().put("im_user_sign", user.userSign)

        // 用户信息存入内存
        IM_USER_SIGN = user.userSign
        TOKEN = user.token
        EXPIRETIME = user.expiretime
        UID = user.userId
        NICKNAME = user.nickname?.toString() ?: ""
        USERNAME = user.username
        AVATAR = user.app_avatar
        GROUPID = user.groupId
        MONEY = user.money.toFloat().toInt()

        // Group 1 takes the job-seeker setup and group 2 the enterprise setup. Any other group id
        // skips both branches but still continues to the shared steps below.
        when (GROUPID) {
            1 -> {
                initPersonalMenu()
                initJobSeekerTabs()
                initJobSeekerData()
                reportEvent("jobs_yedou", "add_job")
            }
            2 -> {
                initEnterpriseMenu()
                initEnterpriseData()
            }
        }
        // These shared steps run after the globals above have been assigned.
        refreshUserInfo()
        initIM()
        initPush()
        SharedPrefsHolder.get()?.put(LOGIN_EVENT, "")
        EventBus.getDefault().post(IdentityChangeEvent())
        // MainActivity is started, but this activity is not finished here.
        startActivity(Intent(context, MainActivity::class.java))
    }

    /**
     * The raw data string from the presenter is passed on unchanged as the "data" extra.
     */
    override fun onLoginSuccessAndNeedToEditRegisterInfo(data: String?) {
        if (isDestroyed) return
        progressDialog?.dismiss()
        startActivity(Intent(this, RegisterSuccessActivity::class.java).putExtra("data", data))
    }

}
