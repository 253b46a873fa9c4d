/*
 * Hosts a tabbed pager whose four pages are the all-tasks list, the list requested from
 * getTaskList with 3, and two income record fragments from the recommendation package, and it can
 * open on a tab chosen by the caller. initView builds the tab list and feeds it to
 * BaseTabFragmentAdapter on the child fragment manager. It then links the TabLayout to the
 * ViewPager and replaces each generated tab's view with a custom one from createTabView.
 */
package com.rennonix.yepin.ui.activity.user.task.record

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.ui.activity.user.recommendation.enterprises.RecommendationEnterprisesIncomeRecordFragment
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.RecommendationPersonnelIncomeRecordFragment
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter

import com.rennonix.yepin.view.tab.BaseTabItem

class UserTaskRecordFragment : BaseFragment() {
    class TabItem(fragment: Fragment, val title: String) : BaseTabItem<Fragment>(fragment)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val tabItems = listOf(
            TabItem(UserTaskAllFragment(),"我的任务"),
            TabItem(UserTaskCompleteFragment(),"已完成"),
            TabItem(RecommendationEnterprisesIncomeRecordFragment(),"推荐企业"),
            TabItem(RecommendationPersonnelIncomeRecordFragment(),"推荐人才")
        )
        val adapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager)
        adapter.setTabs(tabItems)
        /**
         * A limit equal to the page count keeps every page alive once it is created, so switching
         * tabs does not destroy the lists' views or their EventBus registrations.
         */
        requireView().findViewById<ViewPager>(R.id.containerViewPager).offscreenPageLimit = tabItems.size
        requireView().findViewById<ViewPager>(R.id.containerViewPager).overScrollMode = ViewPager.OVER_SCROLL_NEVER
        requireView().findViewById<ViewPager>(R.id.containerViewPager).adapter = adapter
        /**
         * Passing resource id 0 clears the indicator drawable, so no underline is drawn under the
         * selected tab.
         */
        requireView().findViewById<TabLayout>(R.id.tabTabLayout).setSelectedTabIndicator(0)
        requireView().findViewById<TabLayout>(R.id.tabTabLayout)
            .setupWithViewPager(requireView().findViewById(R.id.containerViewPager))
        /**
         * setupWithViewPager rebuilds the tabs from the adapter, so custom views have to be
         * applied after it. With four tabs, the separator line shows for indices 0 to 2 and is
         * hidden for index 3.
         */
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tabTabLayout).tabCount) {
            requireView().findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(i)?.customView =
                createTabView(tabItems[i],i<requireView().findViewById<TabLayout>(R.id.tabTabLayout).tabCount -1)
        }
        /**
         * A missing bundle or key falls back to 0, and an index outside the tab range makes
         * getTabAt return null, so no tab is selected instead of the code crashing.
         */
        val index = arguments?.getInt("index", 0) ?: 0
        requireView().findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(index)?.select()
    }

    fun createTabView(tabItem: TabItem,isShowRightLine:Boolean): View {
        val inflate = layoutInflater.inflate(R.layout.item_task_record_tab, null)
        inflate.findViewById<TextView>(com.tencent.qcloud.tim.demo.R.id.textView)?.text = tabItem.title
        inflate.findViewById<View>(R.id.rightLineView).visibility =
            if (isShowRightLine) View.VISIBLE else View.INVISIBLE
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_task_record_fragment
    }

    override fun initData() {
    }
}
