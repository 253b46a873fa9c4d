/*
 * Shows the list of partner enterprises by placing a ConsociationedEnterpriseFragment in
 * contentLayout, below a title bar with a back button. The floating action button opens
 * AddConsociationEnterpriseActivity to send a new cooperation request, and the back button
 * finishes this screen.
 */
package com.rennonix.yepin.ui.activity.yepin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rennonix.yepin.R
import app.common.ActivityNavigator
import app.common.StatusBarUtil
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.yepin.fragment.ConsociationedEnterpriseFragment

class ConsociationedEnterpriseActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_consociationed_enterprise
    }

    override fun initView() {
        StatusBarUtil.initStatusBar(this)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.titleColor))
        val titleTextView = findViewById<TextView>(R.id.tv_bar_title)
        titleTextView.text = "合作方"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<FloatingActionButton>(R.id.addCollaborationImageView).setOnClickListener(this)

        // Using replace means a recreated activity swaps in a fresh fragment instead of stacking a
        // second one in contentLayout.
        supportFragmentManager.beginTransaction().replace(
            R.id.contentLayout,
            ConsociationedEnterpriseFragment()
        )
            .commit()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.addCollaborationImageView -> {
                // The started screen does not send a result back here, so this list is not
                // refreshed after a request is submitted.
                ActivityNavigator.startActivityFor(mContext, AddConsociationEnterpriseActivity::class.java)
            }
            R.id.iv_back -> finish()
            else -> {}
        }
    }
}
