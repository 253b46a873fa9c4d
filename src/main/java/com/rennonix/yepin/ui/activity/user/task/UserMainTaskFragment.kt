/*
 * Shows a task screen whose tabs come from a category list fetched from the server, plus a search
 * entry that requires login. A tap on the status text, a sticky "fresh" string event or the first
 * data load all run loadCategory. That call hides the pager behind the status text until the
 * response arrives. It then builds one list fragment per category, plus a leading tab with no
 * category, and wires them into the ViewPager and TabLayout. A page-change listener, kept in a
 * field so each reload can replace it, restyles the tab titles whenever the selection moves.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarHelper
import app.net.ApiRequest
import com.rennonix.yepin.view.tab.BaseTabItem
import com.google.android.material.tabs.TabLayout
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.domain.TaskCategoryDomain as TaskCategory
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserMainTaskFragment : BaseFragment(), View.OnClickListener {
    /**
     * Holds the listener added by the most recent successful loadCategory, so that the next load
     * can detach it before adding its own.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun initStatusBar() {
        super.initStatusBar()

        val helper = StatusBarHelper()
        // Uses dark status bar icons and pads titleLayout so the title sits below the status bar.
        helper.setLightStatusBar(activity, true)
        helper.setStatusBarPaddingForView(view, R.id.titleLayout)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The status text is also the retry control: it shows the loading text, hides the
            // pager and then requests categories again.
            R.id.statusTextView -> {
                requireView().findViewById<TextView>(R.id.statusTextView).text = "加载中"
                requireView().findViewById<TextView>(R.id.statusTextView).visibility = View.VISIBLE
                requireView().findViewById<ViewPager>(R.id.containerViewPager).visibility = View.GONE

                loadCategory()
            }
            R.id.searchLayout -> {
                // An empty TOKEN means no signed-in user, so search sends the user to login
                // instead.
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(activity, SearchTaskActivity::class.java))
                }
            }
        }
    }

    /**
     * Pairs a tab's fragment with its title and its inflated tab view. The view is null until
     * buildTabView fills it, and onPageSelected relies on it being set.
     */
    class TabItem(fragment: Fragment, val title: String, var tabView: View?) :
        BaseTabItem<Fragment>(fragment)

    /**
     * Sticky delivery means the last sticky String posted is also handed over when this fragment
     * registers, so a "fresh" posted earlier still triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(fresh: String) {
        if (fresh == "fresh") {
            loadCategory()
        }
    }

    override fun getLayoutId(): Int {
        return com.rennonix.yepin.R.layout.fragment_user_main_task
    }

    override fun initData() {
        // Simulates a tap so the first load takes the same path as a manual retry: loading text,
        // hidden pager, then loadCategory.
        requireView().findViewById<TextView>(R.id.statusTextView).performClick()
    }

    override fun initView(inflatedView: View, savedInstanceState: Bundle?) {
        // The pager stays hidden until categories arrive, so the status text is all the user sees
        // at first.
        requireView().findViewById<TextView>(R.id.statusTextView).visibility = View.VISIBLE
        requireView().findViewById<ViewPager>(R.id.containerViewPager).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.statusTextView).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.searchLayout).setOnClickListener(this)
    }

    fun buildTabView(tabItem: TabItem): View {
        // Inflates with a null parent, so the layout's root layout params are not applied until
        // the TabLayout adopts the view as a custom tab.
        val v = layoutInflater.inflate(R.layout.trade_tab_item, null)
        val tabTextView = v.findViewById<TextView>(R.id.textView)
        tabTextView?.text = tabItem.title
        tabItem.tabView = v

        return v
    }

    fun loadCategory() {
        val readCategoryListener = object : ResultCallback<ApiResponse> {
            override fun onResult(apiResponse: ApiResponse?) {
                // A null activity or view means the fragment is detached or its view is gone;
                // requireView() would throw, so the result is dropped.
                if (activity == null || view == null) {
                    return
                }
                val items = apiResponse?.parseList(TaskCategory::class.java)

                // A null or empty category list shows a reload prompt. Because the status text
                // stays clickable, tapping it retries.
                if (items == null || items.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.statusTextView).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.statusTextView).text = "暂无内容，点击重新加载"
                    requireView().findViewById<ViewPager>(R.id.containerViewPager).visibility =
                        View.GONE
                    return
                }
                requireView().findViewById<TextView>(R.id.statusTextView).visibility = View.GONE
                requireView().findViewById<ViewPager>(R.id.containerViewPager).visibility =
                    View.VISIBLE

                val fragments = ArrayList<TabItem>()

                for (page in items) {

                    // Each category gets its own list fragment, which reads the category from the
                    // "category" argument.
                    val fragment = UserMainTaskListFragment()
                    fragment.arguments = Bundle()
                    fragment.arguments?.putSerializable("category", page)

                    fragments.add(
                        TabItem(fragment, page.name!!, null)
                    )
                }

                // This leading tab's fragment has no arguments, so its list is requested without a
                // category filter. Inserting it at index 0 shifts every category tab one place to
                // the right.
                val fragment = UserMainTaskListFragment()
                fragments.add(
                    0,
                    TabItem(fragment, "最新", null)
                )

                val tabPageAdapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager)
                tabPageAdapter.setItems(fragments)

                requireView().findViewById<ViewPager>(R.id.containerViewPager).overScrollMode =
                    View.OVER_SCROLL_NEVER
                requireView().findViewById<ViewPager>(R.id.containerViewPager).adapter =
                    tabPageAdapter
                requireView().findViewById<TabLayout>(R.id.tabTabLayout)
                    .setSelectedTabIndicator(0)
                requireView().findViewById<TabLayout>(R.id.tabTabLayout)
                    .setupWithViewPager(requireView().findViewById(R.id.containerViewPager))
                // Tab index i is given the custom view built from fragments[i], the same list
                // passed to the adapter. Both must stay in the same order and size.
                for (index in 0 until requireView().findViewById<TabLayout>(R.id.tabTabLayout).tabCount) {
                    requireView().findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(index)
                        ?.setCustomView(buildTabView(fragments[index]))
                }
                val listener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Styles the selected tab at 17dp bold and every other tab at 15dp normal.
                        // For example, with four tabs and position 2, tab 2 grows and tabs 0, 1
                        // and 3 shrink.
                        for (index in 0 until fragments.size) {
                            fragments[index].tabView!!.findViewById<TextView>(R.id.textView)
                                .setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    if (index == position) 17f else 15f
                                )
                            fragments[index].tabView!!.findViewById<TextView>(R.id.textView)
                                .typeface =
                                if (index == position) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                                    Typeface.NORMAL
                                )
                        }
                    }
                }
                // Without removing the previous listener, each reload would leave another listener
                // attached that still iterates the old tab list.
                pageChangeListener?.let {
                    requireView().findViewById<ViewPager>(R.id.containerViewPager)
                        .removeOnPageChangeListener(it)
                }
                pageChangeListener = listener
                requireView().findViewById<ViewPager>(R.id.containerViewPager)
                    .addOnPageChangeListener(listener)
                // The pager sends no selection event for the page it starts on, so the first tab
                // is styled by hand here.
                listener.onPageSelected(0)
            }
        }

        ApiRequest.subscribe(ApiRequest.getApiService().getTaskCategory(), readCategoryListener)
    }
}
