/*
 * Lists the company's released tasks and opens a task's details when one is tapped. Each page load
 * chains two requests: CompanyRequestCallback reads the company id from the profile response, then
 * asks for that page of releases with TaskListCallback, which reports to onGetListResult. A
 * failure at either step reports null for the page. The one exception is a release error whose
 * body parses but has no data: the fragment then opens the enterprise edit screen and finishes its
 * activity. An EnterpriseTaskListChangeEvent calls onRefresh.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.release.record

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.enterprise.task.Task
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskDetailsActivity
import com.rennonix.yepin.ui.fragment.LoadListFragment
import api.JobApiService
import app.base.ApiResponse
import app.common.CompanyUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.stub.one.EnterpriseTaskListChangeEvent
import kotlinx.android.synthetic.main.fragment_load_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已发布的任务
 */
class EnterpriseTaskApprovedFragment : LoadListFragment<Task>() {
    override fun initView(root: View, savedInstanceState: Bundle?) {
        super.initView(root, savedInstanceState)
        val adapter = EnterpriseTaskRecordListAdapter()
        // Passes the tapped task's id as the taskId extra.
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.getItem(position)
            startActivity(
                Intent(
                    activity, EnterpriseTaskDetailsActivity::class.java
                ).putExtra("taskId", item.id)
            )
        }
        setupAdapter(adapter)

        setLoadMode(true)
        contentRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecyclerView.adapter = adapter

        // Paired with the unregister in onDestroyView, so the fragment receives events only while
        // its views exist.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseTaskListChangeEvent(event: EnterpriseTaskListChangeEvent) {
        onRefresh()
    }

    override fun onGetList(page: Int) {
        // The first request calls updateCompanyProfile with an empty map; its response is read as
        // CompanyBean only to get the company id.
        RxHelper.getInstance()
            .subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                    .updateCompanyProfile(linkedMapOf()),
                CompanyRequestCallback(this, page)
            )
    }

    /**
     * Carries the fragment and the page through both requests, so the final result is reported for
     * the page that started the chain.
     */
    class CompanyRequestCallback(
        private val fragment: EnterpriseTaskApprovedFragment,
        private val page: Int
    ) : ApiObserver<ApiResponse>() {
        override fun onSuccess(t: ApiResponse?) {
            val companyBean = t?.getBean(CompanyBean::class.java)
            RxHelper.getInstance()
                .subscribe(
                    ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                        .getReleaseList(companyBean?.id, 2, page), TaskListCallback(this)
                )
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            fragment.onGetListResult(page, null)
        }

        class TaskListCallback(
            private val companyCallback:
            CompanyRequestCallback
        ) : ApiObserver<ApiResponse>() {
            override fun onSuccess(t: ApiResponse?) {
                // A null response gives a null list, which is reported the same way as a failure.
                val list = t?.getList(Task::class.java)
                companyCallback.fragment.onGetListResult(companyCallback.page, list)
            }


            override fun onError(e: Throwable) {
                super.onError(e)
                if (e is ApiException && e.data != null) {
                    // A body that cannot be parsed as ApiResponse becomes null and ends as an
                    // ordinary failure below.
                    val r = try {
                        JSON.parseObject(e.data, ApiResponse::class.java)
                    } catch (ex: Throwable) {
                        null
                    }

                    // A parsed error body without data means the company profile is missing
                    if (r != null && r.getData() == null) {
                        // Returns without calling onGetListResult for this page.
                        companyCallback.fragment.onToEditBaseInfo()
                        return
                    }
                }
                companyCallback.fragment.onGetListResult(companyCallback.page, null)
            }

        }
    }

    fun onToEditBaseInfo() {
        // Skips the redirect if the callback arrives after the fragment has left its activity,
        // where requireActivity would throw.
        if (activity == null) {
            return
        }
        CompanyUtils.openEnterpriseEdit(requireActivity())
        // The current activity closes after the edit screen is started.
        activity?.finish()
    }
}
