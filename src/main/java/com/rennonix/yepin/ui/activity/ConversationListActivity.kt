/*
 * Hosts a ConversationFragment under a plain title bar: initView colours the status bar, sets the
 * title text, wires the back button and puts a new ConversationFragment into fragmentLayout;
 * onClick only closes the activity.
 */
package com.rennonix.yepin.ui.activity

import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tim.demo.conversation.ConversationFragment
import com.rennonix.yepin.R
import app.common.StatusBarUtil
import com.rennonix.yepin.base.BaseActivity
import kotlinx.android.synthetic.main.activity_conversation_list.*

class ConversationListActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_conversation_list

    override fun initView() {
        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.titleColor))
        iv_back.setOnClickListener(this)
        val tv: TextView = findViewById(R.id.tv_bar_title)
        tv.setText("在线沟通")
        // replace, not add, so whatever fragmentLayout already holds is removed first.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentLayout, ConversationFragment())
                .commit()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
        }
    }
}
