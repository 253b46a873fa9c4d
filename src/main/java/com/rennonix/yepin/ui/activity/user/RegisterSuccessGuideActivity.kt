/*
 * Shows the registration summary from the "data" extra and offers three exits. The activity must
 * be started with a RegisterGuideData under that key, because the non-null cast in initView throws
 * otherwise. Back finishes the screen. Cancel opens MainActivity. Confirm opens MainActivity and
 * then the online-resume page.
 */
package com.rennonix.yepin.ui.activity.user

import android.content.Intent
import android.view.View
import app.common.StatusBarUtil
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.user.RegisterGuideData
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.MainActivity
import kotlinx.android.synthetic.main.activity_register_success_guide.*

class RegisterSuccessGuideActivity : BaseActivity(), View.OnClickListener  {

    override fun getLayoutId(): Int = R.layout.activity_register_success_guide

    // Does not finish this activity, so it stays in the back stack behind MainActivity.
    private fun goToMain() {
        startActivity(
            Intent(mContext, MainActivity::class.java)
        )
        // A null event was posted here; EventBus rejects null, so nothing is posted.
    }

    override fun initView() {
        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(this, 0xffffff)
        // The phone, name, jobs, area and wage fields are copied straight to their text views
        // without formatting.
        val mData = intent.getSerializableExtra("data") as RegisterGuideData
        phoneTextView.text = mData.phone
        nameTextView.text = mData.name
        jobsTextView.text = mData.jobs
        areaTextView.text = mData.area
        wageTextView.text = mData.wage
        iv_back.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.cancelButton -> {
                goToMain()
            }
            R.id.confirmButton -> {
                goToMain()
                // Started right after MainActivity, so with default launch modes this page sits
                // above it and back leads to MainActivity.
                goToOnlineResume()
            }
        }
    }

    private fun goToOnlineResume() {
        startActivity(
            Intent(
                mContext,
                HomeSecondActivity::class.java
            ).putExtra("title", "在线简历")
                .putExtra("type", 10)
        )
    }

}
