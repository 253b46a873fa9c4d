/*
 * Renders a resume card inside a chat message from a JSON payload. The payload is parsed into a
 * ResumeBean, the card layout is added to the holder, and the photo, name, sex icon, age,
 * education and experience are filled from the bean. Tapping the card opens the resume page
 * through the first callback of the chat config, unless GROUPID is 2.
 */
package com.tencent.qcloud.tim.demo.helper

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.tencent.qcloud.tim.demo.ImApplication
import com.tencent.qcloud.tim.demo.R
import com.tencent.qcloud.tim.uikit.TuiKitApp
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.ResumeBean
import app.common.AgeFormatter

class ResumeMessageView {

    companion object {
        fun onDraw(parent: ICustomMessageViewGroup, data: String?) {
            var resume: ResumeBean? = null
            // A payload that fails to parse leaves resume null; the card is still added, with
            // every field then treated as missing.
            try {
                resume = JSON.parseObject(data, ResumeBean::class.java)
            } catch (e: Throwable) {
            }
            val view = LayoutInflater.from(ImApplication.instance()).inflate(R.layout.custom_resume_message, null, false)
            parent.addMessageItemView(view)
            view.setOnClickListener {
                // When GROUPID equals 2 the tap is swallowed and nothing opens.
                if (GROUPID == 2) {
                    return@setOnClickListener
                }
                val chatConfig = TuiKitApp.get().chatConfig
                val openApps = chatConfig.first
                // The id is interpolated as is, so a null bean or resumeid yields the literal text
                // id=null.
                openApps.onResult("https://app.example/phone/index/resumes?id=${resume?.resumeid}")
            }

            val photoImageView = view.findViewById<ImageView>(R.id.photoImageView)
            Glide.with(photoImageView).load("https://app.example${resume?.photo_img}").into(photoImageView)
            val nameTextView = view.findViewById<TextView>(R.id.nameTextView)
            nameTextView.text = resume?.fullname
            // Only sex == 1 shows the man icon; any other value, including null, falls to the
            // woman icon.
            if (resume?.sex == 1) {
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, nameTextView.resources.getDrawable(R.drawable.icon_sex_man), null)
            } else {
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, nameTextView.resources.getDrawable(R.drawable.icon_sex_woman), null)
            }
            val ageTextView = view.findViewById<TextView>(R.id.ageTextView)
            // Each optional line is hidden when its field is null or empty, so the card shrinks
            // rather than showing blank rows. For age 25 the text becomes 25岁 before
            // AgeFormatter.format.
            if (resume?.age.isNullOrEmpty()) {
                ageTextView.visibility = View.GONE
            } else {
                ageTextView.visibility = View.VISIBLE
                ageTextView.text = AgeFormatter.format("${resume?.age}岁")
            }
            val educationTextView = view.findViewById<TextView>(R.id.educationTextView)
            if (resume?.education_cn.isNullOrEmpty()) {
                educationTextView.visibility = View.GONE
            } else {
                educationTextView.visibility = View.VISIBLE
                educationTextView.text = "最高学历：${resume?.education_cn}"
            }

            val experienceTextView = view.findViewById<TextView>(R.id.experienceTextView)
            if (resume?.experience_cn.isNullOrEmpty()) {
                experienceTextView.visibility = View.GONE
            } else {
                experienceTextView.visibility = View.VISIBLE
                experienceTextView.text = resume?.experience_cn
            }
        }
    }
}
