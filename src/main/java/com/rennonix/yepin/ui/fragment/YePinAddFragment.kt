/*
 * Hosts a fragmentLayout container whose first child is ArticleFragment, under a light status bar
 * padded for titleLayout. Tapping yePinAddMainLayout opens ConsociationedEnterpriseActivity. Child
 * fragments such as YePinAddListFragment swap fragmentLayout's content through this fragment's
 * childFragmentManager, which is why that container lives here.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.activity.yepin.ConsociationedEnterpriseActivity
import app.common.ActivityNavigator
import app.common.StatusBarHelper
import kotlinx.android.synthetic.main.fragment_ye_pin_add.view.*

class YePinAddFragment : BaseFragment() {

    override fun setupStatusBar() {
        super.setupStatusBar()
        val statusBarHelper = StatusBarHelper()
        statusBarHelper.setLightStatusBar(activity, true)
        // titleLayout receives the padding so the title sits below the status bar.
        statusBarHelper.setStatusBarPaddingForView(view, R.id.titleLayout)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ye_pin_add
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        // replace keeps at most one child in fragmentLayout, and the child manager ties that
        // child's lifecycle to this fragment.
        childFragmentManager.beginTransaction().replace(R.id.fragmentLayout, ArticleFragment()).commit()
        view?.apply {
            yePinAddMainLayout?.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The fragment's context is used, not the clicked view's.
                        ActivityNavigator.launcher.startActivityFor(
                                this@YePinAddFragment.context,
                                ConsociationedEnterpriseActivity::class.java
                        )
                    }

                })
            }
        }
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
