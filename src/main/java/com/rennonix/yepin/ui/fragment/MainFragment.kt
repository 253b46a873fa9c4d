/*
 * Hosts a single MainLuckySmallWindowFragment inside a FrameLayout built in code. The frame gets
 * the fragmentLayout id so the child transaction can target it. This fragment forwards its own
 * onShow and onHide calls to that child.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.view.tab.ViewPagerFragment

class MainFragment : ViewPagerFragment() {

    private var childFragment :ViewPagerFragment?  = null

    override fun onShow() {
        super.onShow()
        childFragment?.onShow()
    }

    override fun onHide() {
        super.onHide()
        childFragment?.onHide()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return FrameLayout(inflater.context).apply {
            id = R.id.fragmentLayout
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addChildFragment(0)
    }

    fun addChildFragment(index: Int) {

        // Each call builds a new child and replaces whatever is in the frame. The child reads the
        // index argument and passes its arguments on to its own list fragment.
        childFragment = MainLuckySmallWindowFragment().apply {
            arguments = Bundle()
        }
        childFragment?.getArguments()?.putInt("index", index)

        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentLayout, childFragment!!).commit()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
