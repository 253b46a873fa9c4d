package com.tencent.qcloud.tim.demo

import android.app.Application
import android.content.Context
import app.common.ActivityManager
import app.common.CompanyUtils
import app.common.ResultCallback
import app.config.StringSet
import com.tencent.qcloud.tim.demo.chat.ChatObjectDetailsWebDialog
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.TuiKitApp
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

/**
 * The IM module's application base: sets up TUIKit and the chat callbacks the custom message
 * views call, and keeps the instance those views inflate with.
 */
open class ImApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        TUIKit.init(this, SDKAPPID, TUIKitConfigs.getConfigs())
        TuiKitApp.get().chatConfig = StringSet(
            // first: a resume card opens the resume page over the chat
            ResultCallback<String> { url ->
                val activity = ActivityManager.get().currentActivity()
                if (activity != null && url != null) {
                    val dialog = ChatObjectDetailsWebDialog(activity)
                    dialog.load(url)
                    dialog.show()
                }
            },
            null,
            null,
            // fourth: a file resume opens in the file viewer
            ResultCallback<String> { url ->
                val activity = ActivityManager.get().currentActivity()
                if (activity != null && url != null) {
                    CompanyUtils.openFile(activity, url)
                }
            }
        )
    }

    companion object {
        /** The IM application id the IM service issued for this app. */
        const val SDKAPPID = 0

        private lateinit var instance: ImApplication

        @JvmStatic
        fun instance(): Context = instance
    }
}
