/*
 * Shows a full-screen dialog with no title bar and two payment tabs, each hosting a child fragment
 * in a ViewPager linked to a TabLayout. onViewCreated builds the tab list, passes the dialog's
 * arguments to both children and installs the adapter. It then replaces each tab with a custom
 * view from createTabView, which caches that view on its TabItem. The page-change listener reads
 * those cached views to bold the selected title, so they must exist before it first runs.
 * BuyResumeFragment reaches this dialog as its parent fragment and runs completeCallback after a
 * successful purchase.
 */
package com.rennonix.yepin.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.tencent.qcloud.tim.demo.R as DemoR
import com.rennonix.yepin.R
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter

import app.common.KeyboardHelper

import com.rennonix.yepin.view.tab.BaseTabItem

class BuyResumeDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Pairs a tab's fragment with its title; tabView starts null and is filled in by
     * createTabView.
     */
    class TabItem(fragment: Fragment, val title: String, var tabView: View?) : BaseTabItem<Fragment>(fragment)

    /**
     * Run by BuyResumeFragment after its purchase request succeeds and the dialog has been
     * dismissed; when null, nothing extra happens.
     */
    var completeCallback: Runnable? = null

    init {
        // Set in init so the style is already in place when the dialog is created.
        setStyle(STYLE_NO_TITLE, DemoR.style.FullDialogTheme)
    }

    //页签视图
    fun createTabView(tabItem: TabItem): View {
        // Inflated without a parent because the TabLayout attaches it once it becomes the tab's
        // custom view.
        val view: View = layoutInflater.inflate(R.layout.fragment_buy_resume_dialog_tab, null)
        view.findViewById<TextView>(DemoR.id.textView)?.text = tabItem.title
        // onPageSelected later finds the title through this reference to switch its weight.
        tabItem.tabView = view // 缓存页签视图
        return view
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.closeLayout -> {
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_resume_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabs = listOf(TabItem(BuyResumeFragment(), "星豆付", null),
                                TabItem(OnlineBuyResumeFragment(), "现金付", null))

        // Both children receive this dialog's arguments, so they read the same keys, such as price
        // and id in BuyResumeFragment.
        tabs.forEach { it.fragment.arguments = arguments }

        val adapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager).apply {
            setItems(tabs)
        }

        view.findViewById<ViewPager>(R.id.containerViewPager).apply {
            // With two tabs the limit is 2, so both pages stay created while the user switches
            // between them.
            offscreenPageLimit = tabs.size
        }
        view.findViewById<ViewPager>(R.id.containerViewPager).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        view.findViewById<ViewPager>(R.id.containerViewPager).adapter = adapter
        view.findViewById<TabLayout>(R.id.tabTabLayout).apply {
            // Passing 0 clears the indicator drawable; the bold title marks the selected tab
            // instead.
            setSelectedTabIndicator(0)
            setupWithViewPager(view.findViewById<ViewPager>(R.id.containerViewPager))
        }

        // setupWithViewPager builds the tabs from the adapter, so custom views are attached only
        // afterwards; tab i gets the view for tabs[i], which relies on the adapter keeping the
        // list order.
        var i = 0
        val len = view.findViewById<TabLayout>(R.id.tabTabLayout).tabCount
        while (i<len) {
            val tab = view.findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(i)
            val customView = createTabView(tabs[i])
            tab?.customView = customView
            i++
        }

        val onChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Hides any soft keyboard left open by the page being left.
                KeyboardHelper().hideKeyboard(view.findViewById<ViewPager>(R.id.containerViewPager))
                var i = 0
                val len = tabs.size
                while (i < len) {
                    // Each tab's cached view is set by the loop above before the first call here.
                    val titleTextView = tabs[i].tabView?.findViewById<TextView>(DemoR.id.textView) as TextView
                    if (i == position) {
                        titleTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        titleTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    i++
                }
            }
        }
        view.findViewById<ViewPager>(R.id.containerViewPager).addOnPageChangeListener(onChangeListener)
        // Called directly because registering the listener does not fire it for the page already
        // showing; this bolds the first title.
        onChangeListener.onPageSelected(0)
        view.findViewById<LinearLayout>(R.id.closeLayout).setOnClickListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存状态
    }
}
