/*
 * Shows a three-level job picker and returns the chosen parent, type and child to the caller: a
 * list of top-level GenreJob entries, a list of the selected entry's types, and inside each type
 * row its own two-column grid of child entries. The server response is cached under "genre_job"
 * and parsed in loadParentList, which selects the first entry and fills the type list.
 * TypeListAdapter is an inner class so that the click handlers of the nested grids can write the
 * activity's selectedChild and selectedType. Its selected field holds the single child that is
 * flagged across all grids.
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
import kotlinx.android.synthetic.main.activity_enterprise_job_user.*

class UserSelectJobActivity : BaseActivity(), View.OnClickListener {
    var progressDialog: ProgressDialog? = null
    lateinit var parentListAdapter: ParentListAdapter
    lateinit var typeListAdapter: TypeListAdapter
    // The type row that holds the chosen child; it is set together with selectedChild.
    var selectedType: GenreJob? = null
    var selectedParent: GenreJob? = null
    // The chosen child entry; saving requires it.
    var selectedChild: GenreJob? = null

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
                        SpUtils.getInstance().putPref("genre_job", response?.data)
                        loadParentList(response?.data)
                    }
                })
        }else{
            loadParentList(value)
        }
    }

    fun loadParentList(dataJSON: String?) {
        // A response that arrives after the activity has been destroyed is dropped.
        if (isDestroyed){
            return
        }
        val list = JSON.parseArray(dataJSON, GenreJob::class.java)
        // When parsing yields null, nothing changes. Otherwise the first entry, if there is one,
        // becomes the selected parent, so the type list opens filled.
        if (list != null) {
            selectedParent = if (list.size > 0) list[0] else null
            selectedParent?.isSelect = true
            parentListAdapter.setNewInstance(list)
            updateChildList()
        }
    }

    // Rebuilds the type list for the current parent and scrolls it back to the top. The cast works
    // because the list uses a LinearLayoutManager.
    fun updateChildList() {
        val list: MutableList<GenreJob>? = selectedParent?.child
        // Picking another parent drops the type and child choice before the new rows are shown.
        selectedType = null
        selectedChild = null
        // The old child's flag is cleared as well. Its GenreJob object stays in the parent's data
        // and would show as highlighted if that parent were picked again.
        typeListAdapter.selected?.isSelect = false
        typeListAdapter.selected = null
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
        // A tap on the parent that is already selected is ignored. Otherwise the flags swap and
        // the type list is rebuilt, which also drops any chosen type and child.
        parentListAdapter.setOnItemClickListener { adapter, view, position ->
            val select = parentListAdapter.getItem(position)
            if (select.isSelect) return@setOnItemClickListener
            select.isSelect = true
            if (selectedParent != null) {
                selectedParent?.isSelect = false
            }
            selectedParent = select
            parentListAdapter.notifyDataSetChanged()
            updateChildList()
        }
        parentListView.adapter = parentListAdapter

        // Type rows stack vertically, and each row holds its own grid.
        childListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        typeListAdapter = TypeListAdapter()
        typeListAdapter.setOnItemClickListener{_,_,position ->
            typeListAdapter.getItem(position)
        }
        childListView.adapter = typeListAdapter
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.tencent.qcloud.tim.uikit.R.id.iv_back -> finish()
            R.id.saveLayout -> {
                // Saving needs a chosen child. The parent, the type row that holds the child, and
                // the child itself are put on the starting intent and returned as the result.
                if (selectedChild!=null){
                    intent.putExtra("parent", selectedParent)
                        .putExtra("type", selectedType)
                        .putExtra("child", selectedChild)
                    setResult(RESULT_OK, intent)
                    finish()
                }else{
                    ToastUtils.show(this, "请选择职位")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_job_user
    }

    class ChildListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(R.layout.item_job_button) {
        /**
         * A new instance of this adapter is created for each type row every time that row is
         * bound, so its item flags come fresh from the GenreJob data.
         */
        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            val textView = holder.getView<TextView>(R.id.tv_job)
            textView.text = item.name
            textView.isSelected = item.isSelect
        }

    }

    inner class TypeListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(R.layout.item_job_type){

        /**
         * This field is shared by all type rows, so choosing a child in one row unflags the child
         * chosen earlier in another row.
         */
        var selected: GenreJob? = null
        override fun convert(holder: BaseViewHolder, typeItem: GenreJob) {
            holder.setText(R.id.tv_type, typeItem.name)

            // This is the nested RecyclerView inside the type row, not the activity's list of the
            // same name.
            val childListView = holder.getView<RecyclerView>(R.id.childListView)
            childListView.layoutManager = GridLayoutManager(context, 2)
            val adapter = ChildListAdapter()
            adapter.setNewInstance(typeItem.child)
            childListView.adapter = adapter

            // Rows are bound again after each notifyDataSetChanged and when they are recycled, so
            // old decorations are removed first to keep the offsets from adding up.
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
                    // Even positions form the left column. A cell gets 2.5dp on top, bottom and
                    // toward the other column and 0 on its outer edge, and odd positions mirror
                    // this. At density 3.0, t1 is 7px, so the columns sit 14px apart and flush
                    // with the row edges.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        val t1 = (density * 2.5).toInt()
                        outRect[0, t1, t1] = t1
                    } else {
                        val t1 = (density * 2.5).toInt()
                        outRect[t1, t1, 0] = t1
                    }
                }
            })

            // Selecting a child unflags the previous one, which may sit in another type row, and
            // records the new child with its type row. Notifying the whole type adapter then binds
            // every row again, and each row's grid is redrawn with the new flags.
            adapter.setOnItemClickListener{_,_,position ->
                val item = adapter.getItem(position)
                if (item.isSelect) {
                    return@setOnItemClickListener
                }
                item.isSelect = true
                if (selected != null) {
                    selected!!.isSelect = false
                }
                selected = item
                selectedChild = item
                selectedType = typeItem
                notifyDataSetChanged()
            }
        }

    }

    class ParentListAdapter : BaseQuickAdapter<GenreJob, BaseViewHolder>(R.layout.item_job_parent) {
        /**
         * The label and the indicator view both take their selected state from isSelect.
         */
        override fun convert(holder: BaseViewHolder, item: GenreJob) {
            val textView = holder.getView<TextView>(R.id.textView)
            textView.text = item.name
            textView.isSelected = item.isSelect
            holder.getView<View>(R.id.view).isSelected = item.isSelect
        }

    }


}
