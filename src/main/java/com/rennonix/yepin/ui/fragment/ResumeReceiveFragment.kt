/*
 * Shows the fixed fragment_resume_receive layout with no data loading or view setup. Its only
 * lifecycle override just calls the base class.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment

class ResumeReceiveFragment : BaseFragment() {

  override fun getLayoutId() = R.layout.fragment_resume_receive

  override fun initData() {
  }

  override fun initView(view: View, savedInstanceState: Bundle?) {
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
