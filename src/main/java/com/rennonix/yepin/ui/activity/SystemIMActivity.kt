/*
 * Shows a SystemIMFragment under a title bar. The title is the chat name from the "chatInfo"
 * extra. The fragment receives all of the intent's extras as its arguments, and the back icon
 * closes the activity.
 */
package com.rennonix.yepin.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.fragment.SystemIMFragment

import app.common.StatusBarUtil

class SystemIMActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_system_im
    }

    override fun initView() {
        StatusBarUtil.setTransparentStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        // With no "chatInfo" extra the cast gives null and the title is left empty.
        val chatInfo = intent.getSerializableExtra("chatInfo") as ChatInfo?
        val textView = findViewById<TextView>(R.id.tv_bar_title)
        textView.text = chatInfo?.chatName
        val fragmentManager = supportFragmentManager
        val fragment: Fragment = SystemIMFragment()
        fragment.arguments = this.intent.extras
        fragmentManager.beginTransaction().replace(R.id.fragmentLayout, fragment).commit()
    }

    override fun onClick(v: View?) {
        // The click id is compared with iv_back from the UI kit's R class.
        if (v!!.id == com.tencent.qcloud.tim.uikit.R.id.iv_back) {
            finish()
        }
    }
}
