package app.common.push

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean

/**
 * Turns a tapped offline-push message into the chat it belongs to. The push carries an "ext"
 * extra: JSON whose "entity" object is the message (sender, nickname, content). SplashActivity
 * reads it from its launching intent, the Xiaomi receiver from the notification it was given.
 */
object PushMessageHelper {

    @JvmStatic
    fun getOfflineMessage(intent: Intent?): OfflineMessageBean? {
        val ext = intent?.getStringExtra("ext")
        if (ext.isNullOrEmpty()) {
            return null
        }
        return try {
            JSON.parseObject(ext)?.getJSONObject("entity")?.toJavaObject(OfflineMessageBean::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /** Opens the chat with the message's sender; a message without a sender opens nothing. */
    @JvmStatic
    fun handleOfflineMessage(bean: OfflineMessageBean) {
        if (bean.sender.isNullOrEmpty()) {
            return
        }
        ImUtils.openChat(bean.sender, bean.nickname ?: "")
    }
}
