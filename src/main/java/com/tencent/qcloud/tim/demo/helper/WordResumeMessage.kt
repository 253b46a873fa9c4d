/*
 * Renders a document resume message. The JSON payload is parsed into a ResumeBean, an icon is
 * picked from the extension of the resume title, the title is shown, and a tap hands the document
 * URL to the fourth callback of the chat config.
 */
package com.tencent.qcloud.tim.demo.helper

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tencent.qcloud.tim.demo.ImApplication
import com.tencent.qcloud.tim.demo.R
import com.tencent.qcloud.tim.uikit.TuiKitApp
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.rennonix.yepin.bean.ResumeBean

class WordResumeMessage {
    companion object {

        /**
         * Keys are lower case and the extension is lowercased before the lookup; docx shares
         * the doc icon.
         */
        private val fileTypeResIdMap = mapOf(
                "pdf" to R.drawable.file_resume_pdf,
                "doc" to R.drawable.file_resume_doc,
                "docx" to R.drawable.file_resume_doc,
                "jpg" to R.drawable.file_resume_jpg,
                "png" to R.drawable.file_resume_png
        )

        /**
         * Takes the text after the last dot, so cv.final.DOCX gives DOCX. A name without a dot
         * comes back whole, and null gives an empty string.
         */
        private fun getFileFormat(filename: String?): String {
            if (filename == null) {
                return ""
            }
            val strings = filename.split(".")
            return if (strings.isEmpty()) "" else strings[strings.size - 1]
        }

        fun onDraw(parent: ICustomMessageViewGroup, data: String?) {
            var resume: ResumeBean? = null
            try {
                resume = JSON.parseObject(data, ResumeBean::class.java)
            } catch (e: Throwable) {
            }
            val view = LayoutInflater.from(ImApplication.instance()).inflate(R.layout.word_resume_message, null, false)
            parent.addMessageItemView(view)
            // Lowercasing makes DOCX match the docx key. A null title yields an empty format,
            // which is not in the map.
            val fileFormat = getFileFormat(resume?.wordResumeTitle).lowercase()
            // Unknown or missing extensions fall back to the doc icon.
            val resId = fileTypeResIdMap[fileFormat] ?: R.drawable.file_resume_doc
            view.findViewById<ImageView>(R.id.fileTypeImageView).setImageResource(resId)
            val nameTextView = view.findViewById<TextView>(R.id.nameTextView)
            nameTextView.text = resume?.wordResumeTitle
            view.setOnClickListener {
                // The URL is built even if parsing failed, in which case its path ends in null.
                val chatConfig = TuiKitApp.get().chatConfig
                val openUrl = chatConfig.fourth
                openUrl.onResult("https://app.example${resume?.wordResume}" ?: "")
            }
        }
    }
}
