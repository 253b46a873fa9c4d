/*
 * Restyles the tab headers whenever a page is selected. The chosen tab's label becomes 16sp bold
 * and its panel becomes visible, while every other tab gets 14sp normal text and its panel set to
 * GONE, so exactly one panel shows. Scroll callbacks are left empty.
 */
package com.rennonix.yepin.ui.fragment.user

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.ui.fragment.user.UserMyFragment.TabItem

/**
 * Tab页面切换事件, 刷新TabLayout里面布局
 */
class TabPageChangeListener(private val tabs: List<TabItem>) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        for (index in tabs.indices) {
            // This reads each TabItem's view through a lateinit field, so setView must have run
            // for every tab before the first selection, or the call throws.
            val textView = tabs[index].getView().findViewById<View>(R.id.textView) as TextView
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (position == index) 16f else 14f))
            textView.typeface = (if (position == index) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                Typeface.NORMAL
            ))
            tabs[index].getListView().visibility =
                (if (position == index) View.VISIBLE else View.GONE)
        }
    }
}
