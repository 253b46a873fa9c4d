/*
 * Lets the user pick a job in three levels and returns the choice to the caller. Categories
 * fetched from the job API fill the left list, and the first one is preselected. Choosing a
 * category fills the right list with its types, and each type row holds its own two-column grid of
 * jobs. Selection lives in the isSelect flags of the GenreJob objects themselves and in the three
 * selected fields. Save succeeds only once a job in a grid has been tapped, and then hands back
 * the category, the type and the job.
 */
package com.rennonix.yepin.ui.activity

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.PreferenceStore
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.base.ApiResponse
import api.JobApiService
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.activity_select_job.*

/**
 * 职位选择：左侧大类，右侧类型及其下的职位
 */
class SelectJobActivity : BaseActivity(), View.OnClickListener {
    // Created in initView but never shown here; it is only dismissed in onDestroy.
    private var progressDialog: ProgressDialog? = null
    private lateinit var parentListAdapter: ParentListAdapter
    private lateinit var typeListAdapter: TypeListAdapter
    // These track the current category, the type whose grid holds the chosen job, and the chosen
    // job; save checks only selectedChild.
    private var selectedParent: GenreJob? = null
    private var selectedType: GenreJob? = null
    private var selectedChild: GenreJob? = null

    override fun initData() {
        super.initData()
        loadParentList()
    }

    override fun initView() {
        StatusBarUtil.setupStatusBar(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.titleColor))
        iv_back.setOnClickListener(this)
        saveLayout.setOnClickListener(this)
        tv_bar_title.text = intent.getStringExtra("title")
        progressDialog = ProgressDialog(this)
        parentListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        parentListAdapter = ParentListAdapter()
        // A tap on the category already selected is ignored; otherwise the old flag is cleared and
        // the new one set, and the right side is rebuilt.
        parentListAdapter.setOnItemClickListener { _, _, position ->
            val item = parentListAdapter.getItem(position)
            if (item.isSelect) return@setOnItemClickListener
            item.isSelect = true
            selectedParent?.isSelect = false
            selectedParent = item
            parentListAdapter.notifyDataSetChanged()
            refreshChildList()
        }
        parentListView.adapter = parentListAdapter
        childListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        typeListAdapter = TypeListAdapter()
        typeListAdapter.setOnItemClickListener { _, _, position ->
            val item = typeListAdapter.getItem(position);
        }
        childListView.adapter = typeListAdapter
    }

    private fun loadParentList() {
        val data = ""
        if (data.isNullOrEmpty()) {
            // Fetches the categories from the API, keeps the raw response text in preferences
            // under "genre_job", then parses it.
            RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getGenreJob(),
                object : ApiObserver<ApiResponse>() {
                    override fun onSuccess(response: ApiResponse?) {
                        PreferenceStore.getInstance().putPref("genre_job", response?.data)
                        parseParentList(response?.data)
                    }
                })
        } else {
            parseParentList(data)
        }
    }

    private fun parseParentList(data: String?) {
        // The response can arrive after the screen is closed, so parsing stops once the activity
        // is destroyed.
        if (isDestroyed) return
        val parentDatas: MutableList<GenreJob>? = JSON.parseArray(data, GenreJob::class.java)
        if (parentDatas != null) {
            // The first category is preselected so the right side is filled at once; an empty
            // array leaves selectedParent null and the type list gets null data.
            selectedParent = if (parentDatas.size > 0) parentDatas[0] else null
            selectedParent?.isSelect = true
            parentListAdapter.setNewInstance(parentDatas)
            refreshChildList()
        }
    }

    /**
     * 刷新右边职位类型列表
     */
    private fun refreshChildList() {
        val childItems = selectedParent?.child
        // Switching category drops any earlier job choice: the fields are reset and the old job's
        // flag is cleared, so the job is not highlighted again when that category comes back.
        selectedType = null
        selectedChild = null
        typeListAdapter.selectedItem?.isSelect = false
        typeListAdapter.selectedItem = null
        typeListAdapter.setNewInstance(childItems)
        (childListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
    }

    private inner class TypeListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(
        R.layout.item_recyclerview_genre_job
    ) {
        /**
         * Holds the job highlighted across all grids so that a tap in one type's grid can clear
         * the highlight left in another.
         */
        var selectedItem: GenreJob? = null
        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            holder.setText(R.id.textView, item.name)
            val listView = holder.getView<RecyclerView>(R.id.recyclerView)
            listView.layoutManager = GridLayoutManager(context, 2)
            // A new grid adapter is built on every bind. The highlight therefore comes from the
            // isSelect flags on the items and not from adapter state.
            val childAdapter = ChildListAdapter()
            childAdapter.setNewInstance(item.child)
            listView.adapter = childAdapter
            // Rows are recycled, so decorations from an earlier bind are removed first; otherwise
            // each rebind would add another set of offsets.
            while (listView.itemDecorationCount > 0) {
                listView.removeItemDecorationAt(0)
            }
            listView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val density = view.resources.displayMetrics.density
                    val position: Int = parent.getChildAdapterPosition(view)
                    // Even positions are the left column and get the gap on their right, odd
                    // positions get it on their left, giving a 5dp gap between columns; at density
                    // 2.0, 2.5f * 2.0 gives 5px on each side.
                    if (position % 2 == 0) {
                        val dp5 = (2.5f * density).toInt()
                        outRect.set(0, dp5, dp5, dp5)
                    } else {
                        val dp5 = (2.5f * density).toInt()
                        outRect.set(dp5, dp5, 0, dp5)
                    }
                }
            })
            childAdapter.setOnItemClickListener { _, _, position ->
                val childItem = childAdapter.getItem(position);
                if (childItem.isSelect) return@setOnItemClickListener
                childItem.isSelect = true
                selectedItem?.isSelect = false
                selectedItem = childItem
                // Because this is an inner class, a tap records the job and its owning type on the
                // activity; notifyDataSetChanged then rebinds every row so that both the old and
                // the new highlight are redrawn.
                selectedChild = childItem
                selectedType = item
                notifyDataSetChanged()
            }
        }
    }

    private class ParentListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(
        R.layout.item_listview_genre_job
    ) {
        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.name
            // The text and the line marker use their selected state, so the layout's selectors
            // show which category is current.
            textView.isSelected = item.isSelect
            holder.getView<View>(R.id.lineView).isSelected = item.isSelect
        }
    }

    private class ChildListAdapter :
        BaseQuickAdapter<GenreJob, BaseViewHolder>(R.layout.item_recyclerview_genre_job_child) {
        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.name
            textView.isSelected = item.isSelect
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.saveLayout -> {
                if (selectedChild == null) {
                    ToastUtils.show(this, "请选择职位")
                    return
                }
                // The results are put on the intent that started this screen and handed back with
                // RESULT_OK, under the keys "parent", "type" and "child".
                intent.putExtra("parent", selectedParent)
                    .putExtra("type", selectedType)
                    .putExtra("child", selectedChild)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.iv_back -> finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_job
    }

    override fun onDestroy() {
        super.onDestroy()
        if (progressDialog != null) progressDialog?.dismiss()
    }
}
