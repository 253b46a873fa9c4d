/*
 * Runs the launch screen: a queue of startup steps (privacy consent, phone-state permission,
 * notification prompt) runs one step at a time. Each step moves the queue on itself or through a
 * callback. Once the queue is empty, startupAction loads data, requests the splash ad and handles
 * a "/resumes" view link. The ad image then either starts a one-second countdown driven through
 * the handler or leads straight to MainActivity. The handler is the only caller of
 * startMainActivity.
 */
package com.rennonix.yepin.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat

import com.vmadalin.easypermissions.EasyPermissions
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.base.FullDialog
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.SplashBean

import api.JobApiService
import app.base.ApiResponse
import app.common.ActivityManager
import app.common.CommonUtils
import app.common.DialogUtils
import app.common.PreferenceStore
import app.common.StatusBarHelper
import app.common.push.PushMessageHelper
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.vmadalin.easypermissions.models.PermissionRequest

import java.util.Timer
import java.util.TimerTask

class SplashActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    private var timer: Timer? = null
    /**
     * Runs whenever runNextStartupTask finds the queue empty. It is assigned in initView before
     * the queue is built and started.
     */
    private var startupAction: Runnable? = null
    /**
     * Ordered queue of startup steps. Each call to runNextStartupTask removes and runs the head,
     * and a step may put itself back at index 0 to be run again.
     */
    private var pendingTasks: MutableList<Runnable>? = null
    /**
     * Holds the dialog shown most recently, either the privacy dialog or the notification prompt,
     * so the agree button and onDestroy can dismiss it.
     */
    private var privacyDialog: Dialog? = null
    private var perms = arrayOf(Manifest.permission.READ_PHONE_STATE)
    /**
     * Seconds left on the skip label, decremented on the timer thread. From 3, the ticks at 1 s, 2
     * s and 3 s leave 2, 1 and 0, sending messages 0, 0 and 1.
     */
    private var countdown = 3
    private val canJump = true

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Messages are dropped once the activity's fragment manager is destroyed or
            // CommonUtils.isTopActivity reports false, so a late tick cannot open MainActivity a
            // second time.
            if (fragmentManager.isDestroyed) {
                return
            }
            if (!CommonUtils.isTopActivity(mContext, "SplashActivity")) {
                return
            }
            when (msg.what) {
                0 -> {
                    if (findViewById<View?>(R.id.tv_jump) == null) {
                        return
                    }
                    val textView = findViewById<TextView>(R.id.tv_jump)
                    textView.text = "跳过($countdown)"
                }

                1 -> if (canJump) {
                    startMainActivity()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Pops and runs the first queued step if there is one. Otherwise it runs startupAction, so the
     * final step's call to this method ends startup.
     */
    private fun runNextStartupTask() {
        if (pendingTasks != null) {
            if (pendingTasks!!.size > 0) {
                pendingTasks!!.removeAt(0).run()
                return
            }
        }
        startupAction?.run()
    }

    /**
     * Asks for the ad list with argument 7 and passes the first entry's adimage to showAd. An
     * empty list or a failed request passes null, so startup still reaches MainActivity.
     */
    private fun requestSplashAd() {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(
                JobApiService::class.java).getIndexAdv(7), object : ApiObserver<ApiResponse>() {
            override fun onSuccess(response: ApiResponse?) {
                var path: String? = null
                val dataList = response?.getDataList(
                    SplashBean::class.java,
                )
                if (dataList != null && dataList.size > 0) {
                    path = dataList[0].adimage
                }
                showAd(path)
            }

            override fun onError(e: Throwable) {
                // The flag is cleared before super.onError, so the inherited handler runs with it
                // false.
                isShowErrorPrompt = false
                super.onError(e)
                showAd(null)
            }
        })
    }

    private fun setupStartupTasks() {
        pendingTasks = ArrayList()
        pendingTasks?.add(Runnable {
            // Any non-empty stored value counts as consent. Agreeing stores "1", so the dialog
            // appears only until the user first agrees.
            val shown = PreferenceStore.getInstance()
                .getPref("agree_to_privacy_policy", "") as String?
            if (!shown.isNullOrEmpty()) {
                App.getInstance().initUmeng()
                runNextStartupTask()
                return@Runnable
            }
            val privacyDialog = FullDialog(this@SplashActivity)
            val view = layoutInflater.inflate(R.layout.layout_privacy_policy_dialog, null)
            val heightLayout = view.findViewById<View>(R.id.lay_web)
            // The web area is given 70% of the screen height. On a 2000 px tall screen that is
            // 1400 px.
            val iHeight = (resources.displayMetrics.heightPixels * 0.7).toInt()
            val layoutParams = heightLayout.layoutParams
            layoutParams.height = iHeight
            view.findViewById<View>(R.id.tv_disagree).setOnClickListener {
                // Disagreeing closes the activity without moving the queue on.
                finish()
            }
            view.findViewById<View>(R.id.tv_agree).setOnClickListener {
                App.getInstance().initUmeng()
                PreferenceStore.getInstance().putPref("agree_to_privacy_policy", "1")
                // Dismisses through the field, which is set after show() in this same step.
                this@SplashActivity.privacyDialog?.dismiss()
                runNextStartupTask()
            }
            val webView = view.findViewById<WebView>(R.id.wv_privacy)
            webView.loadUrl("https://www.portal.example/phone/index/privacy")
            webView.background = null
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.webViewClient = object : WebViewClient() {}
            privacyDialog.setCancelable(false)
            privacyDialog.setContentView(view)
            privacyDialog.show()
            this@SplashActivity.privacyDialog = privacyDialog
        })
        pendingTasks?.add(Runnable {
            // This task never calls runNextStartupTask itself; the queue moves on from
            // onPermissionsGranted or onPermissionsDenied.
            // Both of those ignore requestCode, so either result continues startup.
            val builder = PermissionRequest.Builder(this@SplashActivity)
            builder.code(1001)
            builder.perms(perms)
            builder.rationale("需要获取权限")
            EasyPermissions.requestPermissions(this@SplashActivity, builder.build())
        })
        pendingTasks?.add(object : Runnable {
            // Set once the prompt has been shown, so a later run goes on instead of prompting again.
            private var prompted = false

            override fun run() {
                val isNotifyEnabled = NotificationManagerCompat.from(
                    this@SplashActivity
                ).areNotificationsEnabled()
                // Goes on when notifications are already on, or on the rerun that follows the
                // settings screen.
                if (isNotifyEnabled || prompted) {
                    runNextStartupTask()
                    return
                }
                prompted = true
                val builder = AlertDialog.Builder(mContext, R.style.dialog)
                val dialog = builder.create()
                dialog.setCancelable(false)
                val view = layoutInflater.inflate(R.layout.layout_common_dialog_2, null)
                val tvContent = view.findViewById<TextView>(R.id.tv_content)
                tvContent?.text = "请开启应用通知权限以保证消息能及时到达。"
                val ivClose = view.findViewById<View>(R.id.closeImageView)
                // With the close icon hidden and the dialog not cancelable, the button is the only
                // way past this step.
                ivClose?.visibility = View.GONE
                val tvLeft = view.findViewById<Button>(R.id.btn_ok)
                // Re-queued so the check runs again after returning from the settings screen
                val retryTask: Runnable = this
                if (tvLeft != null) {
                    tvLeft.setOnClickListener {
                        dialog.dismiss()
                        val intent = Intent()
                        // On O and later the package goes in the extra used by that action. On
                        // LOLLIPOP up to O it goes in the "app_package" and "app_uid" extras.
                        // Below LOLLIPOP the intent gets no action.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)
                        }
                        try {
                            // The request code 1 is what onActivityResult checks. The re-queued
                            // step then reruns with prompted already true, so it moves on whatever
                            // the user chose.
                            startActivityForResult(intent, 1)
                            pendingTasks?.add(0, retryTask)
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            // If the launch throws, the queue moves on without the retry step.
                            runNextStartupTask()
                        }
                    }
                }
                tvLeft?.text = "去设置"
                DialogUtils.setDialogContent(dialog, view)
                this@SplashActivity.privacyDialog = dialog
            }
        })
    }

    /**
     * The skip label appears only when there is an ad URL. Every outcome ends in showThumb, which
     * opens MainActivity either at once or after the countdown.
     */
    private fun showAd(imgUrl: String?) {
        if (isDestroyed) {
            return
        }
        if (!imgUrl.isNullOrEmpty()) {
            val textView = findViewById<TextView>(R.id.tv_jump)
            textView.visibility = View.VISIBLE
        }
        // The image is requested at the full screen size.
        Glide.with(findViewById<ImageView>(R.id.iv_thumb))
            .load(imgUrl).override(
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels
            ).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (isDestroyed) {
                        return
                    }
                    showThumb(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // A failed load hands showThumb null, which skips the countdown and jumps at
                    // once.
                    showThumb(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                fun showThumb(drawable: Drawable?) {
                    if (isDestroyed) {
                        return
                    }
                    if (drawable != null) {
                        findViewById<ImageView>(R.id.iv_thumb).setImageDrawable(drawable)
                    }
                    if (drawable != null) {
                        val ams: ActivityManager = ActivityManager.get()
                        // The countdown runs only when ActivityManager lists at most one activity.
                        // Otherwise the splash leaves at once.
                        if (ams.activities.size <= 1) {
                            // A daemon Timer ticks on its own thread, so label changes and the
                            // jump go through the handler.
                            timer = Timer(true)
                            if (findViewById<View?>(R.id.tv_jump) != null) {
                                val textView = findViewById<TextView>(R.id.tv_jump)
                                textView.text = "跳过($countdown)"
                            }
                            // The first tick comes after 1000 ms and then one every 1000 ms. The
                            // timer is cancelled only in onDestroy.
                            timer!!.schedule(object : TimerTask() {
                                override fun run() {
                                    countdown--
                                    handler.sendEmptyMessage(if (countdown <= 0) 1 else 0)
                                }
                            }, 1000, 1000)
                            // Returns so that the immediate jump below is skipped while the
                            // countdown runs.
                            return
                        }
                    }
                    handler.sendEmptyMessage(1)
                }
            })
    }

    /**
     * Opens MainActivity and then passes any offline push message carried by this activity's
     * launch intent to PushMessageHelper before finishing.
     */
    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        val bean = PushMessageHelper.getOfflineMessage(getIntent())
        if (bean != null) {
            PushMessageHelper.handleOfflineMessage(bean)
        }
        finish()
    }

    /**
     * onPermissionsGranted and onPermissionsDenied both advance the queue, whatever the request code or outcome.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        runNextStartupTask()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        runNextStartupTask()
    }

    private fun init() {
        requestSplashAd()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * The skip label stays hidden until showAd gets a URL, and tapping it sends the same message 1
     * as the end of the countdown. startupAction must be set before the queue starts, because an
     * empty queue runs it at once.
     */
    override fun initView() {
        StatusBarHelper().setTransparentStatusBar(this)
        findViewById<View>(R.id.tv_jump).visibility = View.GONE
        findViewById<TextView>(R.id.tv_jump).setOnClickListener { v ->
            handler.sendEmptyMessage(1)
        }
        startupAction = Runnable {
            // GROUPID picks which inherited load calls run before the ad request.
            if (GROUPID == 1) {
                loadCompanyType()
                loadTrade()
                loadExperience()
                loadDictionary("jobs_yedou", "add_job")
            } else if (GROUPID == 2) {
                loadWage()
                loadCurrent()
            }
            init()
            // A view intent with path "/resumes" also opens the resume page for its id query
            // value. A missing or non-numeric id is sent as 0, for example "?id=abc" gives 0.
            // MainActivity still opens later through the handler.
            if (Intent.ACTION_VIEW == getIntent().action) {
                val data = getIntent().data
                if (data != null) {
                    if (data.path!! == "/resumes") {
                        val id = data.getQueryParameter("id")
                        startActivity(
                            Intent(mContext, ResumeDetailActivity::class.java).putExtra(
                                "webUrl",
                                "https://www.portal.example/phone/index/resumes?id=$id"
                            ).putExtra("id", id?.toIntOrNull() ?: 0)
                        )
                    }
                }
            }
        }

        setupStartupTasks()
        runNextStartupTask()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1, used by the notification-settings launch, moves the queue on.
        if (requestCode == 1) {
            runNextStartupTask()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending messages are removed and the timer is stopped so nothing fires after
        // destruction. The open dialog is dismissed as well.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        privacyDialog?.dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed, so the splash cannot be left with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
