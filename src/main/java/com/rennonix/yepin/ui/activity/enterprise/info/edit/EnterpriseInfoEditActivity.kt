/*
 * Hosts three company-info edit pages in a NoScrollViewPager linked to a TabLayout with custom tab
 * views, and opens at the tab given by the "index" extra. The same TabItem list drives everything:
 * the adapter builds pages from it, createTabView stores each inflated tab view back into it, and
 * the page-change listener restyles those stored views. For that reason the tab views must exist
 * before onPageSelected runs, and initView calls it only after the tab loop has finished.
 */
package com.rennonix.yepin.ui.activity.enterprise.info.edit

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.fragment.CompanyLinkFragment
import com.rennonix.yepin.ui.fragment.LicenseFragment
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import com.rennonix.yepin.widget.NoScrollViewPager
import app.common.KeyboardHelper
import app.common.StatusBarUtil
import com.rennonix.yepin.view.tab.BaseTabItem

class EnterpriseInfoEditActivity : BaseActivity(),View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_info_edit
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this,resources.getColor(R.color.title_gray_color))
        // A missing intent or missing extra both give tab 0.
        val defaultPosition = intent?.getIntExtra("index",0)?:0
        val tabs = listOf<TabItem>(TabItem(CompanyProfileFragment(),"基本资料",null),
            TabItem(LicenseFragment(),"营业执照",null),
            TabItem(CompanyLinkFragment(),"联系信息",null))


        val adapter = BaseTabFragmentAdapter<TabItem>(supportFragmentManager)
        adapter.setItems(tabs)
        val containerViewPager = findViewById<NoScrollViewPager>(R.id.containerViewPager)
        // With the limit equal to the page count, all three fragments are kept alive while
        // switching tabs instead of being destroyed.
        containerViewPager.offscreenPageLimit = tabs.size
        containerViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        containerViewPager.adapter = adapter
        val pageChangeListener = object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Hides the keyboard and highlights the selected tab. For example, position 1 gives
            // tab 1 bold 15f text, while tabs 0 and 2 get normal 13f text.
            override fun onPageSelected(position: Int) {
                KeyboardHelper().hideKeyboard(findViewById(R.id.containerViewPager))
                for (i in tabs.indices) {
                    // The !! assertions rely on createTabView having already set customView for
                    // every tab.
                    tabs.get(i).customView!!.findViewById<TextView>(R.id.textView)!!.textSize =
                        if (i == position) 15f else 13f
                    tabs.get(i).customView!!.findViewById<TextView>(R.id.textView)!!.typeface =
                        Typeface.defaultFromStyle(if (i == position) Typeface.BOLD else Typeface.NORMAL)
                }
            }
        }
        containerViewPager.addOnPageChangeListener(pageChangeListener)

        val tabTabLayout = findViewById<TabLayout>(R.id.tabTabLayout)
        tabTabLayout.setSelectedTabIndicator(0)

        // The tabs are built from the adapter, so tab i lines up with tabs[i] in the loop below.
        tabTabLayout.setupWithViewPager(containerViewPager)
        for (i in 0 until tabTabLayout.tabCount) {
            tabTabLayout.getTabAt(i)?.customView = createTabView(tabs.get(i))
        }
        tabTabLayout.getTabAt(defaultPosition ?: 0)?.select()
        // When the target page is already current (for example index 0), select() causes no page
        // change, so the styling is applied once explicitly here.
        pageChangeListener.onPageSelected(containerViewPager.currentItem)

        findViewById<LinearLayout>(R.id.backLayout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.backLayout ->{
                finish()
                Unit
            }
        }
    }

    fun createTabView(tab: TabItem): View {
        val tabView: View = layoutInflater.inflate(R.layout.base_tab_item_layout, null)
        val textView =
            tabView.findViewById<View>(R.id.textView) as TextView
        textView.text = tab.title
        tab.customView = tabView
        return tabView
    }

    /**
     * Pairs a page fragment with its tab title; customView starts as the constructor value and is
     * replaced by createTabView.
     */
    class TabItem(fragment: Fragment, title: String, customView: View?) : BaseTabItem<Fragment>(
        fragment
    ) {
        val title: String
        var customView: View? = null

        init {
            this.title = title
            this.customView = customView
        }
    }
}
