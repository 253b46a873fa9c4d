package com.tencent.qcloud.tim.demo.helper

import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Draws the app's custom messages. The data is the JSON of a resume: a word resume (word_resume),
 * a video resume (videoresume) or the online resume (resumeid); anything else is the plain custom
 * message.
 */
class CustomMessageDraw : IOnCustomMessageDrawListener {

    override fun onDraw(parent: ICustomMessageViewGroup, info: MessageInfo) {
        val data = info.timMessage?.customElem?.data?.let { String(it) }
        val json = try {
            JSON.parseObject(data)
        } catch (e: Throwable) {
            null
        }
        when {
            !json?.getString("word_resume").isNullOrEmpty() -> WordResumeMessage.onDraw(parent, data)
            !json?.getString("videoresume").isNullOrEmpty() -> VideoResumeMessage.onDraw(parent, data)
            json?.containsKey("resumeid") == true -> ResumeMessageView.onDraw(parent, data)
            else -> CustomMessageView.onDraw(parent, data)
        }
    }
}
