/*
 * Runs the task search screen: a keyword box, a history of up to three recent keywords, and a
 * paged task list filled through the LoadListFragment base. A search from the button or the
 * keyboard saves the keyword on a worker thread and then refreshes the list; onGetList reads the
 * edit text whenever it builds a request. History is loaded and saved on plain threads, and each
 * result is posted to searchEditText's UI thread, where renderRecords rebuilds the chips and
 * caches the record. Tapping a chip reruns that keyword without saving it.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.common.KeyboardHelper
import app.common.StatusBarUtil
import app.common.RecordStore
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.App
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.task.SearchRecord
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.fragment_user_task_search_list.*
import java.util.ArrayList

class SearchTaskListFragment : LoadListFragment<Task>(), View.OnClickListener {
    /**
     * Last rendered history; saveSearchKeyword builds on it, so a save made before the first load
     * finishes starts from an empty list.
     */
    private var searchRecord: SearchRecord? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Shared by the load thread and every SaveRecordTask thread; saves lock on it, the load does
     * not.
     */
    private val recordStore = RecordStore(App.getInstance())

    override fun initView(view: View, bundle: Bundle?) {
        // Set before super.initView runs, so the base setup sees it off; the list is then loaded
        // by onRefresh from a search or a chip tap.
        autoRefresh = false
        super.initView(view, bundle)
        progressDialog = ProgressDialog(activity)
        if (progressDialog != null) {
            progressDialog!!.setCancelable(false)
        }

        StatusBarUtil.setup(activity)
        StatusBarUtil.setColor(activity, resources.getColor(R.color.title_gray_color))

        val adapter = SearchTaskListAdapter()
        adapter.setOnItemClickListener { ada, view1, position ->
            val model = ada.getItem(position) as Task
            startActivity(Intent(activity, UserTaskDetailsActivity::class.java).putExtra("taskId", model.id))
        }
        setupAdapter(adapter)

        setLoadMode(true)

        // 功能: 设置LinearLayoutManager
        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // 功能: 在这个RecyclerView显示数据
        contentRecyclerView.adapter = adapter

        // Routes the keyboard search key through the button's onClick; returning true consumes
        // every editor action, not just search.
        searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchOperationLayout.callOnClick()
            }
            true
        }

        iv_back.setOnClickListener(this)
        searchOperationLayout.setOnClickListener(this)

        loadSearchRecords()
    }

    /**
     * render search records to the flow layout
     */
    fun renderRecords(record: SearchRecord?) {
        // Guards against posts arriving after the fragment has left its activity.
        if (activity == null) {
            return
        }

        searchRecord = record
        progressDialog?.dismiss()

        KeyboardHelper().hideKeyboard(searchEditText)

        // Clearing first keeps repeated renders from stacking duplicate chips; the section hides
        // when the record or its list is null or empty.
        searchRecordListLayout.removeAllViews()
        searchRecordLayout.visibility =
            if (record != null && record.recordList?.isNotEmpty() == true) View.VISIBLE else View.GONE

        record?.recordList?.forEach { key ->
            val view = layoutInflater.inflate(R.layout.item_search_record, searchRecordListLayout, false)
            view.findViewById<TextView>(R.id.textView).text = key
            view.setOnClickListener(RecordClickListener(key, this))
            searchRecordListLayout.addView(view)
        }
    }

    fun renderRecordsIfAttached(record: SearchRecord?) {
        if (activity == null) {
            return
        }
        renderRecords(record)
    }

    /**
     * load records from the record store and update the UI
     */
    fun loadSearchRecords() {
        // recordStore.load runs off the main thread; the result is posted back through
        // searchEditText so views are touched only on the UI thread.
        Thread(object : Runnable {
            override fun run() {
                val record = recordStore.load()

                if (activity == null) {
                    return
                }

                searchEditText.post(object : Runnable {
                    override fun run() {
                        renderRecords(record)
                    }
                })
            }
        }).start()
    }

    /**
     * save search keyword to the record store
     */
    fun saveSearchKeyword(keyword: String) {
        // get records
        val newRecord = SearchRecord()
        // This shares the cached list, so removeAt and add below also change searchRecord's list
        // in place.
        newRecord.recordList = searchRecord?.recordList
        var ls = newRecord.recordList
        if (ls == null) {
            ls = ArrayList()
        }
        // limit 3 length
        if (ls.size >= 3) {
            // Oldest entry drops first, with no duplicate check: [b, c, d] plus d gives [c, d, d].
            ls.removeAt(0)
        }
        ls.add(keyword)
        // The save thread gets its own copy, so a later search can change ls while it writes.
        newRecord.recordList = ArrayList(ls)

        // run saving task
        Thread(SaveRecordTask(this, newRecord)).start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                activity?.finish()
            }
            // An empty keyword is not saved, but the refresh still runs and requests with an empty
            // keyword.
            R.id.searchOperationLayout -> {
                val keyword = searchEditText.text.toString()

                // save record
                if (keyword.isNotEmpty()) {
                    saveSearchKeyword(keyword)
                }
                KeyboardHelper().hideKeyboard(searchEditText)
                // The keyword must already be in searchEditText, since onGetList reads it at
                // request time.
                onRefresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
    }

    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getIndexTask(
                null, 0, UID, page,
                searchEditText.text.toString().run { if (isEmpty()) null else searchEditText.text.toString() } ?: ""
            ),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure is reported as a null list for the same page.
                    onGetListResult(page, null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    // A null response also yields a null list.
                    val list = response?.parseList(Task::class.java)
                    onGetListResult(page, list)
                }
            }
        )
    }

    class RecordClickListener(private val keyword: String, private val fragment: SearchTaskListFragment) :
        View.OnClickListener {
        /**
         * Sets the text before onRefresh so the next request uses the tapped keyword; the history
         * is left unchanged.
         */
        override fun onClick(v: View?) {
            KeyboardHelper().hideKeyboard(fragment.searchEditText)
            fragment.searchEditText.setText(keyword)
            fragment.onRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens again on every resume.
        KeyboardHelper().showKeyboard(searchEditText)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_task_search_list
    }

    class SaveRecordTask(private val fragment: SearchTaskListFragment, private val record: SearchRecord) : Runnable {
        override fun run() {
            // Locking keeps saves from rapid searches from overlapping.
            synchronized(fragment.recordStore) {
                fragment.recordStore.save(record)
            }

            if (fragment.activity == null) {
                return
            }
            // RefreshRecordsRunnable checks attachment again on the UI thread, because the
            // fragment can detach between this post and its run.
            fragment.searchEditText.post(RefreshRecordsRunnable(this))
        }

        class RefreshRecordsRunnable(private val task: SaveRecordTask) : Runnable {
            override fun run() {
                // Renders the record just saved, which also replaces the cached searchRecord.
                task.fragment.renderRecordsIfAttached(task.record)
            }
        }
    }
}
