/*
 * Hosts the withdrawal record list by placing a WithdrawalRecordListFragment into the
 * fragmentLayout container of a shared empty-fragment layout.
 */
package com.rennonix.yepin.ui.activity.user.task.withdrawal.record

import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity

class WithdrawalRecordActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_empty_fragment
    }

    override fun initView() {
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentLayout,
            WithdrawalRecordListFragment()
        )
            .commit()
    }
}
