/*
 * Renders a video resume message. The JSON payload is parsed into a ResumeBean, the layout is
 * added to the holder with the video title, and a tap plays the video in a dialog.
 */
package com.tencent.qcloud.tim.demo.helper

import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.cc.play.SimpleVideoPlayDialog
import com.tencent.qcloud.tim.demo.ImApplication
import com.tencent.qcloud.tim.demo.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.rennonix.yepin.bean.ResumeBean
import app.common.ActivityManager

class VideoResumeMessage {
    companion object {

        fun onDraw(parent: ICustomMessageViewGroup, data: String?) {
            var resume: ResumeBean? = null
            try {
                resume = JSON.parseObject(data, ResumeBean::class.java)
            } catch (e: Throwable) {
            }
            val view = LayoutInflater.from(ImApplication.instance()).inflate(R.layout.video_resume_message, null, false)
            parent.addMessageItemView(view)
            val nameTextView = view.findViewById<TextView>(R.id.nameTextView)
            nameTextView.text = resume?.videoTitle
            view.setOnClickListener {
                // The dialog needs an activity, so with no current activity the tap does nothing.
                // A failed parse still builds the URL, which then ends in null.
                val activity = ActivityManager.get().currentActivity()
                if (activity != null) {
                    val videoPlayDialog = SimpleVideoPlayDialog(activity, "https://app.example${resume?.videoResume}")
                    videoPlayDialog.show()
                }
            }
        }
    }
}
