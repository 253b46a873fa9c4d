package com.tencent.qcloud.tim.demo.utils

import android.content.Intent
import com.rennonix.yepin.bean.JobBean
import com.tencent.qcloud.tim.demo.ImApplication
import com.tencent.qcloud.tim.demo.chat.ChatActivity
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * Opens the one-to-one chat with a user of the app; the user's IM id is the app's uid.
 */
object ImUtils {

    /** The intent extra of ChatActivity holding the ChatInfo. */
    const val CHAT_INFO = "chatInfo"

    /** Callers on a job's pages also pass the job; nothing reads it (the chat has no job message). */
    @JvmStatic
    @JvmOverloads
    fun openChat(uid: String?, name: String?, job: JobBean? = null) {
        val chatInfo = ChatInfo()
        chatInfo.id = uid
        chatInfo.chatName = name
        // 1: a one-to-one chat
        chatInfo.type = 1
        val intent = Intent(ImApplication.instance(), ChatActivity::class.java)
        intent.putExtra(CHAT_INFO, chatInfo)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ImApplication.instance().startActivity(intent)
    }
}
