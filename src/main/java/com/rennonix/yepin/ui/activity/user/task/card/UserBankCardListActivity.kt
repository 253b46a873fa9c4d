/*
 * Sets a translucent status bar, then places UserBankCardListFragment in fragmentLayout; the
 * fragment handles the list, the title and the back button.
 */
package com.rennonix.yepin.ui.activity.user.task.card

import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import app.common.StatusBarUtil

class UserBankCardListActivity : BaseActivity() {

    override fun initView() {
        StatusBarUtil.setTranslucent(this)
        StatusBarUtil.setStatusBarColor(this,resources.getColor(R.color.background_color))
        val fragment = UserBankCardListFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentLayout,fragment)
            .commit()
    }

    override fun getLayoutId(): Int = R.layout.activity_bank_card_list

}
