/*
 * Lists tasks page by page through two chained requests. onGetList fetches the company record,
 * then CompanyInfoObserver takes the company id and requests its release list with 1 as the second
 * argument, where the completed fragment uses 3. TaskListObserver then hands the Task list to
 * onGetListResult. Failures report the page with null data, except an ApiException whose parsed
 * body lacks data, which opens the enterprise editor and finishes the host activity. Two EventBus
 * subscriptions, one for released tasks and one for task list changes, both refresh the list; they
 * are registered in initView and unregistered in onDestroyView.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.release.record

import android.view.View
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskDetailsActivity
import com.rennonix.yepin.ui.fragment.LoadListFragment
import android.content.Intent
import api.JobApiService
import app.base.ApiResponse
import app.common.CompanyUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.stub.one.EnterpriseTaskListChangeEvent
import app.stub.two.EnterpriseReleaseTaskEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseTaskToBeReviewedFragment : LoadListFragment<Task>() {

    /**
     * 页面销毁
     */
    override fun onDestroyView() {
        // This unregister balances the register in initView, so each new view subscribes exactly
        // once and a destroyed view receives no events.
        super.onDestroyView()
        // EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus：发布任务事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseReleaseTaskEvent(event: EnterpriseReleaseTaskEvent) {
        // A released-task event refreshes this list on the main thread; the completed list has no
        // subscription for this event.
        onRefresh()
    }

    /**
     * EventBus：任务列表变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseTaskListChangeEvent(event: EnterpriseTaskListChangeEvent) {
        // A list change event also triggers a refresh, the same as in the completed fragment.
        onRefresh()
    }

    /**
     * 获取列表数据
     */
    override fun onGetList(page: Int) {
        // The parameter map stays empty, and the page number is held in the observer instead of
        // being sent.
        val params: HashMap<String, String> = LinkedHashMap()
        val call =
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .updateCompanyProfile(params)
        // The task list request is not made here; it is issued from CompanyInfoObserver.onSuccess
        // once the company response arrives.
        RxHelper.getInstance().subscribe(call, CompanyInfoObserver(page))
    }

    /**
     * 去编辑基本信息
     */
    private fun onToEditBaseInfo() {
        // Returns when the fragment has no host activity, so requireActivity below cannot throw.
        val activity = this.activity ?: return
        CompanyUtils.openEnterpriseEdit(requireActivity())
        // Finishing the host after starting the editor keeps this screen off the back stack.
        this.activity?.finish()
    }

    /**
     * 初始化布局
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        val adapter = EnterpriseTaskRecordListAdapter()
        // The tapped row's Task supplies the id sent as "taskId" to EnterpriseTaskDetailsActivity.
        adapter.setOnItemClickListener { _, _, position ->
            val task = adapter.getItem(position) as Task
            val intent = Intent(this.activity, EnterpriseTaskDetailsActivity::class.java)
            intent.putExtra("taskId", task.id)
            startActivity(intent)
        }
        setupAdapter(adapter)
        setLoadMode(true)
        val contentRecyclerView = requireView().findViewById<RecyclerView>(R.id.contentRecyclerView)
        contentRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter

        // EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * 待审核列表-企业信息数据回调
     */
    inner class CompanyInfoObserver(private val page: Int) :
        ApiObserver<ApiResponse>() {
        /**
         * 企业信息-回调
         * @param value 响应结果
         */
        override fun onSuccess(value: ApiResponse?) {
            // getBean may return null; the following call then receives a null company id.
            val companyBean = value?.getBean(CompanyBean::class.java)
            val call = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getReleaseList(companyBean?.id, 1, page)
            RxHelper.getInstance().subscribe(call, TaskListObserver(page))
        }

        /**
         * 请求失败
         * @param e 错误信息
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            // If the company request fails, the page is still reported, with null data.
            onGetListResult(page, null)
        }

        /**
         * 任务列表数据回调
         */
        inner class TaskListObserver(private val page: Int) :
            ApiObserver<ApiResponse>() {
            /**
             * 显示数据
             * @param value 任务信息
             */
            override fun onSuccess(value: ApiResponse?) {
                val data = value?.getList(Task::class.java)
                // Null data, from a null response, is reported the same way as a failure.
                onGetListResult(page, data)
            }

            /**
             * 请求失败
             * @param e 错误信息
             */
            override fun onError(e: Throwable) {
                super.onError(e)
                var data: ApiResponse? = null
                // The error body is read only for ApiException with data; a parse failure is
                // ignored and ends in the generic null report.
                if (e is ApiException && e.data != null) {
                    try {
                        data = JSON.parseObject(e.data, ApiResponse::class.java)
                    } catch (ignore: Throwable) {
                        /* ignore */
                    }
                    // When the body parses but its data is null, the user is sent to the editor
                    // and onGetListResult is skipped. A body that does carry data still ends in
                    // onGetListResult(page, null).
                    if (data != null && data.getData() == null) {
                        onToEditBaseInfo()
                        return
                    }
                }
                onGetListResult(page, null)
            }

        }

    }

}
