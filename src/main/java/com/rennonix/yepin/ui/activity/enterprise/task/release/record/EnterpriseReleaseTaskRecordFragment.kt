/*
 * Hosts three task-record pages in a ViewPager with a TabLayout: under review, in progress and
 * completed. Each page is a TabEntry that pairs a fragment with its label. BaseTabFragmentAdapter
 * serves the pages through childFragmentManager, the TabLayout takes its tabs from the pager, and
 * each tab then gets a custom view with its label and a divider line.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.release.record

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rennonix.yepin.view.tab.BaseTabItem
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import kotlinx.android.synthetic.main.fragment_enterprise_release_task_record.*

class EnterpriseReleaseTaskRecordFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_release_task_record
    }

    override fun initData() {
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        val list = arrayListOf(
            TabEntry(EnterpriseTaskToBeReviewedFragment(),
                "审核中"),TabEntry(
                EnterpriseTaskApprovedFragment(),
                "进行中"), TabEntry(EnterpriseTaskCompletedFragment(),
                "已完成")
        )
        val tabFragmentAdapter =
            BaseTabFragmentAdapter<TabEntry>(childFragmentManager)
        tabFragmentAdapter.setItems(list)
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // recreate them.
        containerViewPager.offscreenPageLimit = list.size
        containerViewPager.overScrollMode = View.OVER_SCROLL_NEVER
        containerViewPager.adapter = tabFragmentAdapter

        tabTabLayout.setSelectedTabIndicator(0)
        // Custom views are set after this call, because setupWithViewPager rebuilds the tabs from
        // the adapter and would drop views set earlier.
        tabTabLayout.setupWithViewPager(containerViewPager)
        for (i in 0 until tabTabLayout.tabCount) {
            // Every tab but the last shows a right line. With 3 tabs, indices 0 and 1 show it and
            // index 2 hides it.
            tabTabLayout.getTabAt(i)?.customView = createTabView(list[i], i < (tabTabLayout.tabCount - 1))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun createTabView(item: TabEntry, hasRightLine: Boolean): View {
        // With a null parent, the layout params of the item's root are not applied.
        val view = layoutInflater.inflate(R.layout.activity_enterprise_task_release_record_tab_item, null)
        view.findViewById<TextView>(R.id.textView)?.text = item.name
        // INVISIBLE rather than GONE keeps the line's space, so the last tab's layout matches the
        // others.
        view.findViewById<View>(R.id.rightLineView).visibility = if (hasRightLine) View.VISIBLE else View.INVISIBLE
        return view
    }

    class TabEntry(fragment: Fragment, val name: String):
        BaseTabItem<Fragment>(fragment)
}
