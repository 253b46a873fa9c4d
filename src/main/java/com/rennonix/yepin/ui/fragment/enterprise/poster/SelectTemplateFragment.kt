/*
 * Shows a horizontal, single-choice list of poster templates fetched from the server and passes
 * the chosen one on to the hosting CreateActivity. onRefresh loads the list when the fragment
 * starts and on each pull-to-refresh, and the result always ends in onTemplatesLoaded. That call
 * stops the spinner, clears the current choice and swaps in the new list. Taps on items keep
 * exactly one template flagged as selected in selectTemplate. The next button reads
 * selectTemplate, and the custom option replaces this fragment with a CustomTemplateFragment.
 */
package com.rennonix.yepin.ui.fragment.enterprise.poster

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.ui.activity.enterprise.poster.CreateActivity
import com.rennonix.yepin.ui.adapter.enterprise.SelectTemplateAdapter

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.ToastUtils

class SelectTemplateFragment : BaseFragment(), View.OnClickListener {
    private lateinit var adapter: SelectTemplateAdapter
    /**
     * The one item whose isSelect flag is set. It is reset on every reload, so it never points
     * into a list that is no longer shown.
     */
    private var selectTemplate: AdvBean? = null


    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.customLayout -> {
                // Assumes the host is CreateActivity; any other host throws ClassCastException
                // here. The selectedJobs list must be non-null, or the !! below throws.
                val activity = getActivity() as CreateActivity
                val list = activity.selectedJobs
                val beginTransaction: FragmentTransaction =
                    activity.getSupportFragmentManager().beginTransaction()
                // Swaps this fragment out of fragmentLayout without adding to the back stack, so
                // Back does not return to the template list.
                beginTransaction.replace(R.id.fragmentLayout, CustomTemplateFragment(list!!))
                    .commit()
                return
            }

            R.id.nextButton -> {
                // Because each reload clears the choice, a pull-to-refresh forces the user to pick
                // again before moving on.
                if (this.selectTemplate == null) {
                    ToastUtils.showToast(getContext(), "请选择模板")
                    return
                }
                (getActivity() as CreateActivity).showPosterPreviewStep(
                    selectTemplate!!.getAdimage(),
                    selectTemplate!!.getTypeId(), false
                )
                return
            }

            else -> return
        }
    }

    /**
     * Shows the spinner before the request, and onTemplatesLoaded hides it on both success and
     * failure.
     */
    fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(true)
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getIndexAdv(8),
            object : ApiObserver<ApiResponse>() {
                // A network error and an unsuccessful response both pass null, which empties the
                // list rather than keeping old items.
                override fun onError(th: Throwable) {
                    super.onError(th)
                    onTemplatesLoaded(null)
                }

                override fun onSuccess(b: ApiResponse?) {
                    onTemplatesLoaded(if (b != null && b.isSuccess()) b.getDataList(AdvBean::class.java) else null)
                }
            })
    }

    override fun initData() {
        onRefresh()
    }
    override fun initView(view: View, bundle: Bundle?) {
        requireView().findViewById<Button>(R.id.nextButton).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.customLayout).setOnClickListener(this
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(
            R.color.main_color
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    this@SelectTemplateFragment.onRefresh()
                }
            })
        this.adapter = SelectTemplateAdapter()
        this.adapter.setOnItemClickListener(object : OnItemClickListener {
            // Tapping the item that is already selected does nothing. Otherwise the flag moves
            // from the old item to the new one. For example, with item 0 selected, tapping item 2
            // sets item 2 true, sets item 0 false and stores item 2. A full refresh is done so
            // both rows redraw.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val item: AdvBean = this@SelectTemplateFragment.adapter.getItem(i)
                if (item.isSelect) {
                    return
                }
                item.isSelect = true
                if (this@SelectTemplateFragment.selectTemplate != null) {
                    this@SelectTemplateFragment.selectTemplate!!.isSelect = false
                }
                this@SelectTemplateFragment.selectTemplate = item
                this@SelectTemplateFragment.adapter.notifyDataSetChanged()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).setAdapter(this.adapter)
        // Orientation 0 is RecyclerView.HORIZONTAL, and the list is not reversed.
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).setLayoutManager(
            LinearLayoutManager(
                getContext(),
                0,
                false
            )
        )
        // Drop any existing decorations so the spacing is not applied twice
        while (requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).getItemDecorationCount() > 0) {
            requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).removeItemDecorationAt(0)
        }
        // Left spacing on every item, plus right spacing after the last one
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            // 22.5 dp converted to pixels and truncated; density 2.0 gives 45 px and density 3.0
            // gives 67 px.
            val spacing = (this@SelectTemplateFragment.getResources().getDisplayMetrics().density * 22.5).toInt()

            override fun getItemOffsets(
                rect: Rect,
                view: View,
                recyclerView: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(rect, view, recyclerView, state)
                rect.left = this.spacing
                // Only the last adapter position also gets right spacing. With 5 items, position 4
                // gets both sides and positions 0 to 3 get only the left.
                if (recyclerView.getChildAdapterPosition(view) == (if (recyclerView.getAdapter() != null) recyclerView.getAdapter()!!
                        .getItemCount() else 0) - 1
                ) {
                    rect.right = this.spacing
                }
            }
        })
    }

    fun onTemplatesLoaded(list: MutableList<AdvBean>?) {
        // The response can arrive after the fragment has left its activity. Returning early avoids
        // requireView throwing on a missing view.
        if (getActivity() == null) {
            return
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
        this.selectTemplate = null
        // BaseQuickAdapter treats a null list as empty, so a failed load clears the shown
        // templates.
        this.adapter.setNewInstance(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_template
    }
}
