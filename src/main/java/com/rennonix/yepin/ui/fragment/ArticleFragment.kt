/*
 * Loads article categories from the server and shows one article list page per category under a
 * tab strip. Every load starts from a click on the status text: onClick shows that text, hides the
 * pager and calls loadCategory, which goes through requestCategories and CategoryCallback to the
 * API. A null or empty result turns the status text into a retry prompt. Otherwise an
 * ArticleListFragment is built per category with its tid as the "id" argument and handed to a
 * BaseTabFragmentAdapter. The tab layout is then bound to the pager with custom tab views, and a
 * page listener restyles the tab titles so the selected one stands out.
 */
package com.rennonix.yepin.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import api.JobApiService
import app.common.ResultCallback
import app.net.ApiClient
import app.net.RxHelper
import com.rennonix.yepin.view.tab.BaseTabItem
import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.ArticleCategory
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import com.rennonix.yepin.view.tab.ViewPagerFragment
import java.util.ArrayList

/**
 * Must be nested inside a YePinAddFragment, because onViewCreated casts its parent fragment to
 * that type.
 */
class ArticleFragment : ViewPagerFragment(), View.OnClickListener {

    override fun onClick(v: View?) {

        if (v != null) {
            if (v.id == R.id.statusTextView){
                // Resets to the loading state before the request. The status text stays visible
                // but blank, and the pager stays hidden until a result arrives.
                requireView().findViewById<TextView>(R.id.statusTextView).visibility = View.VISIBLE
                requireView().findViewById<ViewPager>(R.id.containerViewPager).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.statusTextView).text = ""

                loadCategory()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      // Inflated with no parent, so the layout params of the XML root are not applied here.
      return inflater.inflate(R.layout.fragment_article,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parentFragment = parentFragment
        // The cast throws when this fragment's parent is null or is not a YePinAddFragment.
        val yePinFragment = parentFragment as YePinAddFragment

        // Clicking the status text triggers the first load
        requireView().findViewById<TextView>(R.id.statusTextView).setOnClickListener(this)
        // performClick runs onClick right away, so no user input is needed to start the request.
        requireView().findViewById<TextView>(R.id.statusTextView).performClick()
    }
    /**
     * Stores the inflated view back into the item, so the page listener can later find that item's
     * textView and restyle it.
     */
    private fun buildTabView(a1: TabItem): View {
        val view = layoutInflater.inflate(R.layout.article_category_tab_item, null)
        val textView = view.findViewById<TextView>(R.id.textView)
        textView?.text = a1.name
        a1.view = view
        return view
    }

    /**
     * view stays null until buildTabView sets it. onPageSelected expects it to be set for every
     * item.
     */
    class TabItem(fragment: Fragment, val name: String, var view: View?) :
        BaseTabItem<Fragment>(fragment)

    /**
     * Creates the Retrofit service on each call. Through CategoryCallback, y1 receives the parsed
     * list on success and null on error.
     */
    fun requestCategories(y1: ResultCallback<List<ArticleCategory>?>) {
        val api = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(api.getArticleCategory(), CategoryCallback(y1))
    }

    fun loadCategory() {

        requestCategories(object : ResultCallback<List<ArticleCategory>?> {
            override fun onResult(t1: List<ArticleCategory>?) {
                // The result can arrive after the fragment is detached or its view is destroyed,
                // and touching views then would fail.
                if (activity == null || view == null) return
                // A null result stands for a request or parse error, and an empty list for no
                // categories. Both show the retry text, which reloads through the click listener
                // set in onViewCreated.
                if (t1 == null || t1.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.statusTextView).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.statusTextView).text =  "暂无内容，点击重新加载"

                    requireView().findViewById<ViewPager>(R.id.containerViewPager).visibility = View.GONE

                    return
                }

                requireView().findViewById<TextView>(R.id.statusTextView).visibility = View.GONE
                requireView().findViewById<ViewPager>(R.id.containerViewPager).visibility = View.VISIBLE
                // Each category becomes one page whose ArticleListFragment reads the category tid
                // from the "id" argument in its initView.
                val items = ArrayList<TabItem>()
                for (category in t1) {
                    val fragment: Fragment = ArticleListFragment()
                    val bundle = Bundle()
                    bundle.putString("id", category.tid)
                    fragment.arguments = bundle
                    items.add(TabItem(fragment, category.name, null))
                }
                // childFragmentManager is used because the page fragments are nested inside this
                // fragment.
                val adapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager)
                adapter.items = items

                // Keeps every page alive. With 5 categories the limit is 5, so swiping never
                // destroys a list page or its loaded data.
                requireView().findViewById<ViewPager>(R.id.containerViewPager).offscreenPageLimit = items.size
                requireView().findViewById<ViewPager>(R.id.containerViewPager).overScrollMode = View.OVER_SCROLL_NEVER
                requireView().findViewById<ViewPager>(R.id.containerViewPager).adapter = adapter
                requireView().findViewById<TabLayout>(R.id.tabTabLayout).setSelectedTabIndicator(0)
                // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views
                // can only be attached after this call.
                requireView().findViewById<TabLayout>(R.id.tabTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.containerViewPager))
                // Tab i is paired with items[i]. items[i] throws if there are more tabs than
                // items.
                for (i in 0 until requireView().findViewById<TabLayout>(R.id.tabTabLayout).tabCount) {

                    val tab = requireView().findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(i)
                    tab?.customView = buildTabView(items[i])
                }
                // Enlarges and bolds the selected tab's title
                val listener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Restyles every tab on each selection. With position 1, tab 1 gets 17dp bold
                    // and all others 15dp normal, so the previously selected tab reverts.
                    override fun onPageSelected(position: Int) {
                        val count = items.size
                        for (i in 0 until count) {
                            val item = items[i]
                            // The cast throws if an item has no view, which happens when the tabs
                            // and the items are out of step.
                            val textView = item.view?.findViewById<View>(R.id.textView) as TextView
                            textView.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                (if (i == position) 17 else 15).toFloat()
                            )
                            textView.typeface =
                                Typeface.defaultFromStyle(if (i == position) Typeface.BOLD else Typeface.NORMAL)
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                }
                requireView().findViewById<ViewPager>(R.id.containerViewPager).addOnPageChangeListener(listener)
                // Called by hand because adding the listener does not report the page already
                // showing, so this styles the first tab at start.
                listener.onPageSelected(0)
            }
        })
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
