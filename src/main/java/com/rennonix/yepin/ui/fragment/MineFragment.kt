/*
 * Hosts one child page chosen from the global GROUPID when the view is built, placing it into
 * fragmentContainerView through the child fragment manager. Hidden-state changes on this fragment
 * are passed on to that child.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.ui.fragment.enterprise.MyFragment

class MineFragment : BaseFragment() {
  private lateinit var fragment: Fragment

  /**
   * Depends on initView having assigned fragment first, because the lateinit field has no value
   * before then.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    fragment.onHiddenChanged(hidden)
  }

  override fun getLayoutId() = R.layout.fragment_mine

  override fun initData() {
  }

  override fun initView(view: View, savedInstanceState: Bundle?) {
    // Enterprise accounts (group 1) get the enterprise page, everyone else the user page
    fragment = if (GROUPID == 1) {
      MyFragment()
    } else {
      com.rennonix.yepin.ui.fragment.user.MyFragment()
    }
    // The use of replace means that running initView again swaps out the old child rather than
    // adding a second one.
    childFragmentManager.beginTransaction().replace(R.id.fragmentContainerView, fragment).commit()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    fun newInstance() = MineFragment()
  }
}
