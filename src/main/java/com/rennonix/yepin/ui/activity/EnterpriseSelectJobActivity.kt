/*
 * Shows a two-level job picker: a list of top-level GenreJob entries and a two-column grid of the
 * selected entry's children, and returns the chosen pair to the caller. initData asks
 * JobApiService for the data, caches the raw JSON under "genre_job" and passes it to
 * loadParentList, which selects the first entry and fills the grid through updateChildList. Each
 * choice is kept twice, as the isSelect flag that the adapters read when binding and as
 * selectedParent or selectedType, and the click handlers keep the two in step. loadParentList
 * needs the adapters that initView creates.
 */
package com.rennonix.yepin.ui.activity

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.GenreJob
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService as ApiService
import app.base.ApiResponse
import app.net.ApiObserver as ApiCallback
import app.net.RxHelper as HttpClient
import app.net.ApiClient as RetrofitManager
import app.common.PreferenceStore as SpUtils
import app.common.StatusBarUtil as StatusBarUtils
import app.common.ToastUtils
import kotlinx.android.synthetic.main.activity_enterprise_select_job.*

class EnterpriseSelectJobActivity : BaseActivity(), View.OnClickListener {
    var progressDialog: ProgressDialog? = null
    lateinit var parentListAdapter: ParentListAdapter
    lateinit var typeListAdapter: TypeListAdapter
    // The chosen child entry. It is null until a grid cell is tapped and is reset whenever the
    // parent changes, and saving is refused while it is null.
    var selectedType: GenreJob? = null
    // The chosen top-level entry; its child list is what fills the grid.
    var selectedParent: GenreJob? = null

    override fun initData() {
        super.initData()
        fetchGenreJobs()
    }

    fun fetchGenreJobs() {
        val value = ""
        if (value.isEmpty()) {
            HttpClient.getInstance().subscribe(RetrofitManager.getInstance().retrofit.create(
                    ApiService::class.java).getGenreJob(),
                object : ApiCallback<ApiResponse?>() {
                    override fun onSuccess(response: ApiResponse?) {
                        // The raw JSON text is cached under "genre_job" before it is parsed and
                        // shown.
                        SpUtils.getInstance().putPref("genre_job", response?.data)
                        loadParentList(response?.data)
                    }
                })
        }else{
            loadParentList(value)
        }
    }

    fun loadParentList(dataJSON: String?) {
        // The response can arrive after the activity has been destroyed, and in that case it is
        // dropped.
        if (isDestroyed){
            return
        }
        val list = JSON.parseArray(dataJSON, GenreJob::class.java)
        // When parsing yields null, the lists stay as they are. With a non-empty list the first
        // entry becomes the selected parent, so the grid opens filled; an empty list leaves no
        // parent and no child rows.
        if (list != null) {
            selectedParent = if (list.size > 0) list[0] else null
            selectedParent?.isSelect = true
            parentListAdapter.setNewInstance(list)
            updateChildList()
        }
    }

    // Replaces the grid rows with the selected parent's children and scrolls back to the first
    // row, because the old scroll offset belonged to a different list. The cast succeeds because
    // GridLayoutManager is a LinearLayoutManager.
    fun updateChildList() {
        val list: MutableList<GenreJob>? = selectedParent?.child
        typeListAdapter.setNewInstance(list)
        val layoutManager = childListView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(0, 0)
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.title_gray_color))
        iv_back.setOnClickListener(this)
        saveLayout.setOnClickListener(this)
        tv_bar_title.text = intent.getStringExtra("title")
        progressDialog = ProgressDialog(this)
        parentListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        parentListAdapter = ParentListAdapter()
        // A tap on the parent that is already selected does nothing. Otherwise the flag moves from
        // the old parent to the new one, any chosen child is unflagged and forgotten, and the grid
        // is reloaded; notifyDataSetChanged redraws both highlighted rows.
        parentListAdapter.setOnItemClickListener { adapter, view, position ->
            val select = parentListAdapter.getItem(position)
            if (select.isSelect) return@setOnItemClickListener
            select.isSelect = true
            if (selectedParent != null) {
                selectedParent?.isSelect = false
            }
            selectedParent = select
            selectedType?.isSelect = false
            selectedType = null
            parentListAdapter.notifyDataSetChanged()
            updateChildList()
        }
        parentListView.adapter = parentListAdapter
        val gridLayoutManager = GridLayoutManager(getContext(), 2)
        childListView.layoutManager = gridLayoutManager
        // Removes any decoration already attached, so the offsets below are applied only once.
        while (childListView.itemDecorationCount > 0) {
            childListView.removeItemDecorationAt(0)
        }
        childListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val density = view.resources.displayMetrics.density
                // Even adapter positions form the left column and odd positions the right. Each
                // cell gets 2.5dp on top, bottom and its inner side and 5dp on its outer side, so
                // the gap between the columns equals the edge margin. At density 2.0, t1 is 5px
                // and the outer margin is 10px. The indexed assignment calls Rect.set(left, top,
                // right, bottom).
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    val t1 = (density * 2.5).toInt()
                    outRect[(5 * density).toInt(), t1, t1] = t1
                } else {
                    val t1 = (density * 2.5).toInt()
                    outRect[t1, t1, (5 * density).toInt()] = t1
                }
            }
        })
        typeListAdapter = TypeListAdapter()
        // Single choice within the grid: a second tap on the chosen cell is ignored; otherwise the
        // previous cell loses its flag and the tapped one becomes selectedType.
        typeListAdapter.setOnItemClickListener{_,_,position ->
            val item = typeListAdapter.getItem(position)
            if (item.isSelect) {
                return@setOnItemClickListener
            }
            item.isSelect = true
            if (selectedType != null) {
                selectedType!!.isSelect = false
            }
            selectedType = item
            typeListAdapter.notifyDataSetChanged()
        }
        childListView.adapter = typeListAdapter
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> finish()
            R.id.saveLayout -> {
                // Only a chosen child allows saving. The parent and child are put on the intent
                // that started this activity and sent back as the result; without a child a toast
                // asks the user to pick a position.
                if (selectedType!=null){
                    intent.putExtra("parent", selectedParent)
                        .putExtra("type", selectedType)
                    setResult(RESULT_OK, intent)
                    finish()
                }else{
                    ToastUtils.show(this,"请选择职位")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_select_job
    }

    inner class TypeListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(R.layout.item_job_button) {
        /**
         * The button's selected state follows the item's isSelect flag, so the highlight changes
         * only when the flag is changed and the adapter is notified.
         */
        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            val textView = holder.getView<TextView>(R.id.tv_job)
            textView.text = item.name
            textView.isSelected = item.isSelect
        }

    }


    class ParentListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(R.layout.item_job_parent) {
        /**
         * The label and the separate indicator view both take their selected state from isSelect.
         */
        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.name
            textView.isSelected = item.isSelect
            holder.getView<View>(R.id.view).isSelected = item.isSelect
        }

    }
}
