/*
 * Shows the sign-up list for one task: it styles the status bar and title bar, wires the back
 * arrow to close the screen, and embeds EnterpriseTaskParticipationListFragment, which does the
 * loading and inviting.
 */
package com.rennonix.yepin.ui.activity.enterprise.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.StatusBarUtil
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity

class EnterpriseTaskParticipationListActivity: BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.enterprise_activity_task_participation_list

    override fun initView() {
        StatusBarUtil.setTranslucentStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))
        val tvTitle = findViewById<TextView>(R.id.tv_bar_title)
        tvTitle.text = "任务报名"
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        //Fragment
        val fragment: Fragment = EnterpriseTaskParticipationListFragment()
        // The intent extras become the fragment's arguments, which is where the fragment reads its
        // "taskId"; without this the fragment gets no task id.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentLayout, fragment)
                .commit()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> {
                finish()
            }
        }
    }
}
