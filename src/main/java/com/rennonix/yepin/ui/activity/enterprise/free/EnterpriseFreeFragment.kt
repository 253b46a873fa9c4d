/*
 * Shows free-category job lists as tabbed pages: a fetched category list becomes one
 * EnterpriseFreeListFragment page per category, preceded by an inserted blank entry at tab 0. A
 * "more" button opens a popup listing categories, each with a grid of children; the popup data is
 * fetched once and then cached in freedomList. Picking a category or child goes through
 * selectCategory, which switches the tab and schedules a task on a shared Timer that posts the tab
 * index (and child id) through EventBus 20 ms later. selectCategory relies on categories lacking
 * the inserted entry, so list index i maps to tab i + 1.
 */
package com.rennonix.yepin.ui.activity.enterprise.free

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.FreedomBean
import com.rennonix.yepin.domain.TaskCategoryDomain as FreeCategory
import com.rennonix.yepin.view.tab.BaseTabFragmentAdapter
import com.rennonix.yepin.widget.ProgressDialog

import kotlinx.android.synthetic.main.company_fragment_free.*

import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.ScreenUtils
import app.common.StatusBarHelper
import app.net.ApiClient
import app.net.ApiObserver
import app.net.ApiRequest
import app.net.RxHelper
import com.rennonix.yepin.view.tab.BaseTabItem

import java.util.ArrayList
import java.util.Timer

class EnterpriseFreeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Replaced by a new PopupWindow on every showSecondCategoryPopup call; onClick reads isShowing
     * to make the button toggle.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Created lazily by obtainSelectTimer; all delayed select tasks run one after another on this
     * Timer's single thread.
     */
    private var selectTimer: Timer? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Server category list used by selectCategory to map a category id to a tab position.
     */
    var categories: List<FreeCategory>? = null
    /**
     * Popup data cache; while null, opening the popup issues a request, and once set later popups
     * reuse it, including each child's select flag.
     */
    var freedomList: MutableList<FreedomBean>? = null

    override fun initStatusBar() {
        super.initStatusBar()
        val statusBarHelper = StatusBarHelper()
        statusBarHelper.setLightStatusBar(activity, true)
        statusBarHelper.setStatusBarPaddingForView(view, R.id.fmContainer)
    }

    override fun getLayoutId(): Int {
        return R.layout.company_fragment_free
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // The status text doubles as loading label and retry button: clicking it hides the
            // pager and reloads categories.
            R.id.statusTextView -> {
                statusTextView.text = "加载中"
                statusTextView.visibility = View.VISIBLE
                containerViewPager.visibility = View.GONE
                loadCategory()
            }
            // A second tap while the popup is showing only closes it.
            R.id.moreSelect -> {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow?.dismiss()
                    return
                }
                showSecondCategoryPopup(view!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        popupWindow?.dismiss()
        progressDialog?.dismiss()
        // A cancelled Timer cannot schedule again, so the field is cleared to let
        // obtainSelectTimer build a new one if needed.
        selectTimer?.cancel()
        selectTimer = null
    }

    private fun obtainSelectTimer(): Timer {
        return selectTimer ?: Timer().also { selectTimer = it }
    }

    override fun initData() {
        // The first load goes through the same click path as a manual retry.
        statusTextView.performClick()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        statusTextView.visibility = View.VISIBLE
        containerViewPager.visibility = View.GONE
        statusTextView.setOnClickListener(this)
        moreSelect.setOnClickListener(this)
        progressDialog = ProgressDialog(requireAttachedContext())
    }

    private fun loadCategory() {
        val api = ApiRequest.getApiService().getSelferCategory()
        class OnResultCallback : ResultCallback<ApiResponse?> {
            // The reply can arrive after the fragment has left its activity; returning early
            // avoids touching views that no longer exist.
            override fun onResult(b: ApiResponse?) {
                if (activity == null) {
                    return
                }
                categories = b?.getDataList(FreeCategory::class.java)
                val categoryData: MutableList<FreeCategory>? = b?.getDataList(FreeCategory::class.java)
                // The blank entry becomes tab 0; its null name falls back to "最新", and it passes
                // whatever id a default FreeCategory has as pid.
                categoryData?.add(0, FreeCategory())
                // Because the blank entry is added first, this branch is reached only when the
                // reply or its data list is null; an empty server list still yields one tab.
                if (categoryData == null || categoryData.isEmpty()) {
                    statusTextView.visibility = View.VISIBLE
                    statusTextView.text = "暂无内容，点击重新加载"
                    containerViewPager.visibility = View.GONE
                    return
                }
                statusTextView.visibility = View.GONE
                containerViewPager.visibility = View.VISIBLE
                val tabItemList: MutableList<TabItem> = ArrayList<TabItem>()
                // Each page gets its category id as "pid" and its tab position as "index" in the
                // fragment arguments.
                for ((index, data) in categoryData.withIndex()){
                    val fragment: Fragment = EnterpriseFreeListFragment()
                    fragment.setArguments(Bundle())
                    fragment.getArguments()?.putInt("pid", data.id)
                    fragment.getArguments()?.putInt("index", index)
                    val item: TabItem = TabItem(fragment, data.name ?: "最新", null)
                    tabItemList.add(item)
                }
                // The child fragment manager nests the pages inside this fragment.
                val tabFragmentAdapter = BaseTabFragmentAdapter<TabItem>(childFragmentManager)
                tabFragmentAdapter.setItems(tabItemList)
                containerViewPager.overScrollMode = ViewPager.OVER_SCROLL_NEVER
                containerViewPager.adapter = tabFragmentAdapter
                tabTabLayout.setSelectedTabIndicator(0)
                tabTabLayout.setupWithViewPager(containerViewPager)
                // Default tab views are replaced with inflated ones; the last tab gets 90 dp of
                // right padding, e.g. 270 px at density 3.
                for (i in 0 until tabTabLayout.tabCount) {
                    val tab = tabTabLayout.getTabAt(i)
                    if (tab != null) {
                        val tabItem = tabItemList[i]
                        val view = inflateTabView(tabItem)
                        if (i == tabTabLayout.tabCount - 1) {
                            view.setPadding(view.paddingLeft, view.paddingTop,
                                (90 * resources.displayMetrics.density).toInt(), view.paddingBottom)
                        }
                        tab.customView = view
                    }
                }

                // Kept in a field so selectCategory can restyle tabs directly: the selected label
                // is 17 dp bold, the others 15 dp normal.
                pageListener = object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(i: Int) {
                        for (j in tabItemList.indices) {
                            val view: View? = tabItemList.get(j).view
                            // Every TabItem must have its view set by inflateTabView, which the
                            // loop above does for each tab, or this cast fails.
                            val textView: TextView = view?.findViewById<View>(R.id.textView) as TextView
                            textView.let {
                                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (j == i) 17f else 15f)
                                it.typeface =
                                    Typeface.defaultFromStyle(if (j == i) Typeface.BOLD else Typeface.NORMAL)
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(i: Int) {}
                    override fun onPageScrolled(
                        i: Int,
                        f: Float,
                        i2: Int
                    ) {
                    }
                }
                containerViewPager.addOnPageChangeListener(pageListener!!)
                // The listener only fires on page changes, so the initial page 0 styling is
                // applied by hand.
                pageListener?.onPageSelected(0)
            }
        }
        ApiRequest.subscribe(api, OnResultCallback())
    }

    var pageListener: ViewPager.OnPageChangeListener? = null
    private fun inflateTabView(item: TabItem): View {
        val view = layoutInflater.inflate(R.layout.trade_tab_item, null)
        val textView: TextView? = view.findViewById(R.id.textView)
        textView?.text = item.name
        // The view is stored back on the item so the page listener can find its label later.
        item.view = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Matches categoryId against categories; e.g. with ids [5, 8], categoryId 8 is index 1 and
     * selects tab 2; with no match nothing happens.
     */
    fun selectCategory(categoryId: Int, childId: Int?) {
        categories?.forEachIndexed { index, category ->
            // tab 0 is the inserted "latest" page, so categories start at tab 1
            val realIndex = index + 1
            if (categoryId == category.id) {
                pageListener?.onPageSelected(realIndex)
                tabTabLayout.getTabAt(realIndex)?.select()
                if (childId != null) {
                    // The task runs 20 ms later on the fragment's shared Timer thread, after the
                    // tab has been selected.
                    obtainSelectTimer().schedule(CategoryChildSelectTask(mapOf("index" to realIndex, "childId" to childId)), 20)
                } else {
                    // Without a child id the posted map carries only the tab index.
                    obtainSelectTimer().schedule(CategorySelectTask(mapOf("index" to realIndex)), 20)
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showSecondCategoryPopup(anchorView: View) {
        // The dialog stays up until the cached or fetched data is shown, or the request fails.
        progressDialog?.show()
        val mContext = requireAttachedContext()
        val inflater = LayoutInflater.from(mContext)
        val root = inflater.inflate(R.layout.company_popup_free_category, null) //自定义布局
        popupWindow = PopupWindow(
            root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ) //创建PopupWindow对象
        popupWindow!!.animationStyle = R.style.PopupAnimation //设置PopupWindow弹出窗体的动画效果
        // Placed below the status bar plus 2 px plus the height of the top view.
        popupWindow!!.showAtLocation(anchorView, Gravity.NO_GRAVITY,
            0, ScreenUtils.getStatusBarHeight(activity) + 2 + top.height)
        popupWindow!!.isOutsideTouchable = true //点击空白处时，隐藏掉pop窗口
        root.findViewById<TextView>(R.id.tvClose).setOnClickListener { view -> popupWindow!!.dismiss() }
        root.findViewById<ImageView>(R.id.imvClose).setOnClickListener { view -> popupWindow!!.dismiss() }
        val recyclerView = root.findViewById<RecyclerView>(R.id.rvContent)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)

        // Cached data skips the network and shows the list at once.
        if (freedomList != null) {
            mask.visibility = View.VISIBLE
            progressDialog?.dismiss()
            recyclerView?.adapter = freedomList?.let { adapter1 -> FreedomCategorySecondAdapter(adapter1) }
            popupWindow!!.showAsDropDown(root)
        } else {
            val apiService = ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            )
            RxHelper.getInstance().subscribe(apiService.getSelferCategoryOther(), object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    progressDialog?.dismiss()
                }

                override fun onSuccess(bean: ApiResponse?) {
                    // If the fragment's view is gone by the time the reply arrives, only the
                    // dialog is closed.
                    if (this@EnterpriseFreeFragment.view == null) {
                        progressDialog?.dismiss()
                        return
                    }
                    mask.visibility = View.VISIBLE
                    progressDialog?.dismiss()
                    // A null result leaves freedomList null, so the next popup opening requests
                    // again.
                    freedomList = bean?.getDataList(FreedomBean::class.java)
                    recyclerView?.adapter = freedomList?.let { adapter1 -> FreedomCategorySecondAdapter(adapter1) }
                    popupWindow!!.showAsDropDown(root)
                }
            })
        }

        // Registered in both branches; dismissing hides the mask shown behind the popup.
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                mask.visibility = View.GONE
                popupWindow!!.dismiss()
            }
        })
    }

    /**
     * name is the tab label; view stays null until inflateTabView fills it.
     */
    internal class TabItem(fragment: Fragment, val name: String, var view: View?) : BaseTabItem<Fragment>(fragment)
    /**
     * One row per top-level category, each holding a nested grid of its children.
     */
    internal inner class FreedomCategorySecondAdapter(data: MutableList<FreedomBean>) : BaseQuickAdapter<FreedomBean, BaseViewHolder>(R.layout.company_adapter_free_enterprise_first, data) {
        private var dataList: List<FreedomBean>;
        init {
            dataList = data
        }

        override fun convert(holder: BaseViewHolder, item: FreedomBean) {
            val textView = holder.getView<TextView>(R.id.title)
            val rvChild = holder.getView<RecyclerView>(R.id.rvChild)
            // Each bind sets a fresh four-column grid for the row's children.
            val layoutManager = GridLayoutManager(requireAttachedContext(), 4)
            rvChild.layoutManager = layoutManager
            textView.text = item.name
            rvChild.adapter = FreedomCategorySecondInnerAdapter(item.child)
        }

        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(a: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Tapping a row selects the category with no child, then closes the popup.
                    selectCategory(getItem(position).id, null)
                    popupWindow!!.dismiss()
                }
            })
        }
    }

    internal inner class FreedomCategorySecondInnerAdapter(data: MutableList<FreedomBean.Child>) : BaseQuickAdapter<FreedomBean.Child, BaseViewHolder>(R.layout.company_adapter_free_enterprise_second, data) {
        private var dataList: List<FreedomBean.Child>;
        override fun convert(holder: BaseViewHolder, item: FreedomBean.Child) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.name
            // A null select flag is treated as not selected.
            textView.isSelected = item.select ?: false
        }

        init {
            dataList = data
        }

        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(a: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    toggleSelect(position)
                    // The child's pid picks the tab and its id is sent with the delayed post;
                    // notifyDataSetChanged redraws the new highlight.
                    selectCategory(getItem(position).pid, getItem(position).id)
                    notifyDataSetChanged();
                }
            })
        }

        /**
         * Clears select on every child in this grid, then negates the tapped one; since the loop
         * cleared it too, it always ends selected, e.g. tapping an already-selected child keeps it
         * selected.
         */
        private fun toggleSelect(index: Int) {
            val item = getItem(index)
            var i = 0;
            while (i < itemCount) {
                getItem(i).select = false
                i++
            }
            item.select = !item.select
            popupWindow!!.dismiss()
        }
    }
}
