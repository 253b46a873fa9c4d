/*
 * Sets the status bar to the background colour and puts a SearchTaskListFragment into
 * fragmentLayout, which does all the searching; this activity's own click handler does nothing.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.view.View
import app.common.StatusBarUtil
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity

class SearchTaskActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int =
        R.layout.activity_user_search_task

    override fun initView() {
        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.background_color))

        val fragment = SearchTaskListFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragmentLayout, fragment).commit()
    }

    override fun onClick(v: View?) {

    }

}
