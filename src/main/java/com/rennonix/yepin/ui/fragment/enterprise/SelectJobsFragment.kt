/*
 * Lets the user choose up to three jobs from a paged list for the poster flow. LoadListFragment
 * drives paging: loadPage fetches a page and passes either the job list or null to onDataLoaded.
 * Each tap toggles both the job's entry in selectedJobs and its item flag, and the next button
 * passes the selection to the host's showTemplateStep.
 */
package com.rennonix.yepin.ui.fragment.enterprise

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.ui.activity.enterprise.CreatePropagandaPosterActivity
import com.rennonix.yepin.ui.adapter.enterprise.SelectJobsAdapter
import com.rennonix.yepin.ui.fragment.LoadListFragment
import core.lib.common.api.ApiService
import core.lib.common.http.ApiCallback
import core.lib.common.http.HttpClient
import core.lib.common.http.RetrofitManager
import core.lib.common.model.ApiResponse
import app.common.ToastUtils

class SelectJobsFragment :
    LoadListFragment<JobBean>() {

    // Read from the host, so the fragment the system recreates after a restore has it too.
    val parent get() = requireActivity() as CreatePropagandaPosterActivity

    /**
     * Holds the same JobBean instances the adapter shows, so contains and remove rely on JobBean
     * equality. The list itself is passed to the host.
     */
    val selectedJobs = mutableListOf<JobBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_jobs
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        val adapter = SelectJobsAdapter()
        bindAdapter(adapter)
        // Turns on load-more, so the base requests further pages through loadPage.
        enableLoadMore(true)


        adapter.setOnItemClickListener { _, view, position ->
            val jobBean = adapter.getItem(position)
            if (selectedJobs.contains(jobBean)) {
                selectedJobs.remove(jobBean)
                jobBean.setItemSelect(false)
                // The whole list is redrawn because only the selection flag of the tapped item
                // changed.
                adapter.notifyDataSetChanged()
            } else {
                // The selection is capped at three. With three selected, 3 + 1 > 3 shows the toast
                // and nothing changes. With two selected, the third one is added.
                if (selectedJobs.size + 1 > 3) {
                    ToastUtils.show(context, "最多只能选择${3}条")
                    return@setOnItemClickListener
                }
                jobBean.setItemSelect(true)
                selectedJobs.add(jobBean)
                adapter.notifyDataSetChanged()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).run {
            layoutManager = LinearLayoutManager(this@SelectJobsFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }


        requireView().findViewById<Button>(R.id.nextButton).setOnClickListener {
            // An empty selection never reaches the host and shows a prompt instead.
            if (selectedJobs.isEmpty()) {
                ToastUtils.show(context, "请选择职位")
                return@setOnClickListener
            }
            parent.showTemplateStep(selectedJobs)
        }
    }

    /**
     * 加载数据
     */
    override fun loadPage(page: Int) {
        val api = RetrofitManager.getInstance().getRetrofit().create(ApiService::class.java)
        HttpClient.getInstance().request(api.getJobs(page), object : ApiCallback<ApiResponse>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                // A network error still reports the page, with null, so the base can finish this
                // load.
                onDataLoaded(page, null)
            }

            override fun onSuccess(b: ApiResponse?) {
                // A null or unsuccessful response is handled the same way as an error.
                val list = if (b != null && b.isSuccess()) {
                    b.getList(JobBean::class.java)
                } else {
                    null
                }
                onDataLoaded(page, list)
            }
        })
    }
}
