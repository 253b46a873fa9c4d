/*
 * Shows a paged, refreshable list of tasks, filtered by an optional category and task type. The
 * filters come from fragment arguments at view creation and can change later through
 * SelectableOption events. Each event refreshes the list. The base list class calls onGetList with
 * a page number, and the request's result or failure is handed back through onGetListResult.
 * Opening a task needs a login token; otherwise the login screen opens.
 */
package com.rennonix.yepin.ui.activity.user.task

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.model.option.SelectableOption
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.domain.TaskCategoryDomain
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.ui.login.LoginActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserMainTaskListFragment : LoadListFragment<Task>(), View.OnClickListener {

    /**
     * Null means no category filter. The fragment created without arguments keeps it null.
     */
    var category: TaskCategoryDomain? = null
    /**
     * getInt returns 0 for a missing key, so this is 0 whenever arguments exist without a "type"
     * entry, and null only when there are no arguments.
     */
    var typeId: Int? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserTaskListChangeEvent(event: SelectableOption) {
        val domain = TaskCategoryDomain()
        if (event.count != null) {
            domain.id = event.count
            category = domain
        } else if (event.status != null) {
            typeId = event.status
        } else if (event.label != null) {
            // The keyword is not applied to the list.
        }
        onRefresh()
    }

    override fun onClick(v: View?) {
        v?.run {
            when (id) {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration in initView, so events stop once the view is gone and the
        // next view creation can register again.
        EventBus.getDefault().unregister(this)
    }

    override fun initView(inflatedView: View, savedInstanceState: Bundle?) {
        // The filters are read before super.initView, so they are already set when the base setup
        // runs.
        category = arguments?.getSerializable("category") as TaskCategoryDomain?
        typeId = arguments?.getInt("type")
        super.initView(inflatedView, savedInstanceState)

        val adapter = UserMainTaskListAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            if (TOKEN.isEmpty()) {
                startActivity(
                    Intent(activity, LoginActivity::class.java)
                )
                return@setOnItemClickListener
            }
            val task = adapter.getItem(position)
            val intent = Intent(activity, UserTaskDetailsActivity::class.java)
            intent.putExtra("taskId", task.id)
            startActivity(intent)
        }
        setupAdapter(adapter)
        setLoadMode(true)

        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).run {
            layoutManager = LinearLayoutManager(this@UserMainTaskListFragment.context, LinearLayoutManager.VERTICAL, false)
            setAdapter(adapter)
        }

        // Registered only after the adapter and RecyclerView are set up, so a refresh triggered by
        // an event has a list to fill.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.v_list_swipe
    }

    override fun createEmptyView(): View {
        val view = super.createEmptyView()

        view.findViewById<TextView>(R.id.tv_tishi).text = "任务已被领完"

        return view
    }

    override fun onGetList(page: Int) {
        val apiService = ApiClient.getInstance().retrofit.create(JobApiService::class.java)

        RxHelper.getInstance().subscribe(
            apiService.getIndexTask(
                category_id = category?.id ?: null,
                task_type = typeId,
                User_id = UID,
                page = page,
                key = ""
            ), object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    // The flag is cleared before the base error handling runs. A null result is
                    // then reported for the page, so failure ends the request through the same
                    // callback as success.
                    isShowErrorPrompt = false
                    super.onError(e)

                    onGetListResult(page, null)
                }

                override fun onSuccess(apiResponse: ApiResponse?) {
                    // A null response passes null items on to onGetListResult.
                    val items = apiResponse?.parseList(Task::class.java)
                    onGetListResult(page, items)
                }
            }
        )
    }
}
