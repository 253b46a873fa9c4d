/*
 * Reads the ChatInfo that ImUtils.openChat put in the intent and uses its name as the title. It
 * builds a ChatLayout in code with the app's custom message drawer and shows it. The chat is left
 * when the activity is destroyed.
 */
package com.tencent.qcloud.tim.demo.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.qcloud.tim.demo.helper.CustomMessageDraw
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * One chat, opened by ImUtils.openChat: TUIKit's chat layout with the app's custom messages.
 */
class ChatActivity : AppCompatActivity() {

    private lateinit var chatLayout: ChatLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or not a ChatInfo, so this screen can only be
        // started with that extra.
        val chatInfo = intent.getSerializableExtra(ImUtils.CHAT_INFO) as ChatInfo
        title = chatInfo.chatName
        chatLayout = ChatLayout(this)
        chatLayout.initDefault()
        chatLayout.messageLayout.setOnCustomMessageDrawListener(CustomMessageDraw())
        chatLayout.setChatInfo(chatInfo)
        setContentView(chatLayout)
    }

    override fun onDestroy() {
        // Runs before super so the layout still exists when it leaves the chat.
        chatLayout.exitChat()
        super.onDestroy()
    }
}
