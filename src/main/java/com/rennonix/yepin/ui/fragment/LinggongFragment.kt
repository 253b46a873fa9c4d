/*
 * Shows fragment_linggong and adds no data loading, view setup or click handling of its own.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment

class LinggongFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_linggong

    override fun initData() {
    }

    override fun initView(view: View, bundle: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
