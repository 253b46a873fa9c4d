/*
 * Builds a tabbed screen of recommendation records inside its host activity, reading that
 * activity's intent to decide which tabs exist and which one starts selected. The tab list is
 * built first and handed to BaseTabFragmentAdapter on the child fragment manager. The ViewPager is
 * then bound to the TabLayout. setupWithViewPager must run before the custom tab views are set,
 * because it is what creates the tabs that the loop then decorates. The back arrow finishes the
 * host activity.
 */
package com.rennonix.yepin.ui.activity.user.recommendation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.StatusBarUtil
import com.rennonix.yepin.view.tab.BaseTabItem
import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.ui.activity.user.recommendation.enterprises.RecommendationEnterprisesRecordFragment
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.RecommendedTalentsRecordFragment
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter

class RecommendationRecordFragment : Fragment(), View.OnClickListener {

    /**
     * Builds one tab's custom view from the item's title; INVISIBLE rather than GONE keeps the
     * divider's space, so the last tab is laid out like the others.
     */
    private fun createTabView(tabItem: TabItem, showLine: Boolean): View {
        val tabView = layoutInflater.inflate(R.layout.recommendation_enterprise_record_tab_item, null)

        val tabTitleTextView = tabView.findViewById<TextView>(R.id.textView)
        tabTitleTextView?.text = tabItem.title

        val line = tabView.findViewById<View>(R.id.rightLineView)
        line.visibility = if (showLine) View.VISIBLE else View.INVISIBLE

        return tabView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_user_recommendation_home, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setTransparent(activity)
        StatusBarUtil.setColor(activity, Color.WHITE)

        val titleBarTitleTextView = requireView().findViewById<TextView>(R.id.tv_bar_title)
        titleBarTitleTextView.text = "我的推荐"

        val itemList = mutableListOf<TabItem>()
        // Comparing with false treats a missing activity, intent or extra the same as true, so the
        // enterprises tab is shown unless the extra is explicitly false; with false the list holds
        // only the talents tab.
        if (activity?.intent?.getBooleanExtra("isShowEnterprises", true) != false) {
            itemList.add(TabItem(
                RecommendationEnterprisesRecordFragment(), "推荐的企业"
            ))
        }
        itemList.add(TabItem(
            RecommendedTalentsRecordFragment(), "推荐的人才"
        ))

        val adapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager)
        adapter.setItems(itemList)

        requireView().findViewById<ViewPager>(R.id.containerViewPager).apply {
            // Setting the limit to the page count keeps every page alive, so switching tabs never
            // recreates a fragment; with both tabs present the limit is 2.
            offscreenPageLimit = itemList.size
            overScrollMode = View.OVER_SCROLL_NEVER
            setAdapter(adapter)
        }

        requireView().findViewById<TabLayout>(R.id.tabTabLayout).apply {
            // Passing 0 as the drawable resource clears the selected-tab indicator.
            setSelectedTabIndicator(0)
        }

        requireView().findViewById<TabLayout>(R.id.tabTabLayout).setupWithViewPager(
            requireView().findViewById(R.id.containerViewPager)
        )

        requireView().findViewById<TabLayout>(R.id.tabTabLayout).apply {
            // Indexing itemList by tab position relies on the tabs having been created from the
            // same list through the adapter, so tabCount equals itemList.size.
            for (index in 0 until tabCount) {
                val tab = getTabAt(index)
                // Every tab except the last one shows a divider on its right
                tab?.customView = createTabView(itemList[index], index < tabCount - 1)
            }
        }

        // Defaults to 0 when the extra is absent; if the index is beyond the last tab, getTabAt
        // returns null and nothing is selected, for example index 1 when only the talents tab
        // exists.
        val defaultSelectIndex = activity?.intent?.getIntExtra("index", 0) ?: 0

        requireView().findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(defaultSelectIndex)?.select()

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * Only the back arrow is handled, and it closes the whole host activity.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id != null) {
            when (id) {
                R.id.iv_back -> {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Pairs a page fragment with the title that createTabView shows on its tab.
     */
    class TabItem(fragment: Fragment, val title: String) : BaseTabItem<Fragment>(fragment)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
