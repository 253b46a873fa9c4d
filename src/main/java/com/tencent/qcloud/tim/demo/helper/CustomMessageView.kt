/*
 * Builds a custom chat message by inflating a fixed layout and adding it as the message content of
 * the given holder view group.
 */
package com.tencent.qcloud.tim.demo.helper

import android.view.LayoutInflater
import com.tencent.qcloud.tim.demo.ImApplication
import com.tencent.qcloud.tim.demo.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup

class CustomMessageView {

    companion object {
        /**
         * Ignores data, so each message drawn here looks identical.
         */
        fun onDraw(parent: ICustomMessageViewGroup, data: String?) {
            val view = LayoutInflater.from(ImApplication.instance()).inflate(R.layout.custom_message, null, false)
            parent.addMessageContentView(view)
        }
    }
}
