package com.rennonix.yepin

import android.app.Application
import android.content.Context
import android.content.Intent
import app.base.ValueObserver
import app.common.ActivityManager
import app.common.ImLoginManager
import app.common.LogoutHelper
import app.common.ReloginConfig
import app.common.RxBus
import app.common.PreferenceStore
import app.net.ApiClient
import app.net.AppContext
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.USERNAME
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.widget.ProgressDialog
import com.tencent.qcloud.tim.demo.ImApplication
import com.umeng.commonsdk.UMConfigure

/**
 * The application: sets up the network layer and restores the login state that the login and
 * register screens keep in the "yepin" preferences.
 */
class App : ImApplication() {

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(ActivityManager.get())
        ApiClient.context = this
        AppContext.context = this
        ApiClient.getInstance()
        restoreLoginState()
        // IM: "login_ed" signs in with a fresh user sign, "logout_ed" signs out (TUIKit.init runs
        // in ImApplication).
        ImLoginManager.getInstance().init()
        // A login restored from the preferences signs in to IM as the login screens' "login_ed" does.
        if (TOKEN.isNotEmpty()) RxBus.getInstance()?.post("login_ed", "")
        RxBus.getInstance()?.subscribe(ReloginConfig.reloginAction, Any::class.java)?.subscribe(object : ValueObserver<Any>() {
            override fun onValue(value: Any) {
                // Signed in on another device or the IM sign expired: the session ends here and
                // the login screen opens.
                LogoutHelper.logout(this@App)
                startActivity(Intent(this@App, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        })
    }

    private var loader: ProgressDialog? = null

    /**
     * Starts analytics. SplashActivity calls it only once the user has accepted the privacy
     * policy; the app key comes from the manifest's UMENG_APPKEY meta-data.
     */
    fun initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null)
    }

    /** Shows one progress dialog over the current activity. */
    fun showLoading() {
        val activity = ActivityManager.get().currentActivity() ?: return
        dismissLoader()
        loader = ProgressDialog(activity).also { it.show() }
    }

    fun dismissLoader() {
        loader?.dismiss()
        loader = null
    }

    /** Clears the loading state an earlier request may have left before the next one starts. */
    fun clearState() {
        dismissLoader()
    }

    private fun restoreLoginState() {
        val store = PreferenceStore.initialize()
        TOKEN = store.getPref("token", "") as String
        UID = store.getPref("user_id", 0) as Int
        GROUPID = store.getPref("group_id", 0) as Int
        NICKNAME = store.getPref("nickname", "") as String
        USERNAME = store.getPref("username", "") as String
        AVATAR = store.getPref("avatar", "") as String
        EXPIRETIME = store.getPref("expiretime", 0L) as Long
        MONEY = store.getPref("money", 0) as Int
    }

    companion object {
        private lateinit var app: App

        fun getInstance(): App = app

        fun getAppContext(): Context = app

        fun getContext(): Context = app

        /** The "yepin" preference key that holds the user type (group: 1 enterprise, 2 job seeker). */
        fun getUserTypeKey(): String = "group_id"

        /** Hands the application to view models built outside an activity's context. */
        @JvmField
        val appCompontent = Component()
    }

    class Component {
        fun getApplication(): Application = app
    }
}
