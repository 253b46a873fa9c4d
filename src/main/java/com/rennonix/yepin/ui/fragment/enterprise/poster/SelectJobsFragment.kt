/*
 * Shows the company's job list one page at a time and lets the user pick between one and three
 * jobs for a poster, then passes them to the template step of CreateActivity. LoadListFragment
 * drives paging through onGetList, which reports each page, or null on failure, to
 * onGetListResult. The item click listener keeps selectedJobs and each JobBean's isItemSelect flag
 * in step. When the list is empty, an add-job link first checks the company estimate and opens the
 * add-job screen only when that check allows it.
 */
package com.rennonix.yepin.ui.fragment.enterprise.poster

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.CompanyEstimate
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.enterprise.poster.CreateActivity
import com.rennonix.yepin.ui.adapter.enterprise.SelectJobsAdapter
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.widget.ProgressDialog
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.fragment_enterprise_poster_select_jobs.*

class SelectJobsFragment : LoadListFragment<JobBean>() {

    var progressDialog: ProgressDialog? = null

    // Selection order follows the order of clicks; the list is capped at three by the item click
    // listener and is handed to the next step as it is.
    val selectedJobs = ArrayList<JobBean>()

    //添加职位
    class JobEstimateCallback(val callback: ResultCallback<ApiResponse>) : ApiObserver<ApiResponse>() {
        // Errors are turned into a null result, so callers handle failure and success through the
        // single onResult path.
        override fun onError(error: Throwable) {
            super.onError(error)
            callback.onResult(null)
        }

        override fun onSuccess(response: ApiResponse?) {
            callback.onResult(response)
        }
    }

    /** 添加职位可视化 */
    fun fetchEstimate(callback: ResultCallback<ApiResponse>) {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(service.getCompanyEstimate(), JobEstimateCallback(callback))
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }

    override fun onGetList(page: Int) {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // A response that arrives but does not report success is treated like an error, with a
        // null list for that page.
        RxHelper.getInstance().subscribe(service.getCompanyJobsList(page), object : ApiObserver<ApiResponse>() {
            override fun onError(error: Throwable) {
                super.onError(error)
                onGetListResult(page, null)
            }

            override fun onSuccess(response: ApiResponse?) {
                var list: MutableList<JobBean>? = null
                if (response?.isSuccess() == true) {
                    list = response.parseList(JobBean::class.java)
                }
                onGetListResult(page, list)
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The progress dialog is created here and is used only by the add-job link in the empty
        // view.
        progressDialog = ProgressDialog(requireAttachedContext())
        val adapter = SelectJobsAdapter()
        setupAdapter(adapter)
        setLoadMode(true)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val job = adapter.getItem(position) as JobBean
                // Matching uses JobBean equality; a second click on a selected job removes it and
                // clears its flag.
                if (selectedJobs.contains(job)) {
                    selectedJobs.remove(job)
                    job.isItemSelect = false
                    adapter.notifyDataSetChanged()
                } else if (selectedJobs.size + 1 > 3) {
                    ToastUtils.show(context, "最多只能选择" + 3 + "条")
                } else {
                    job.isItemSelect = true
                    selectedJobs.add(job)
                    adapter.notifyDataSetChanged()
                }
            }
        })
        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecyclerView.adapter = adapter

        nextButton.setOnClickListener {
            // The next step opens only when at least one job is selected.
            if (selectedJobs.isEmpty()) {
                ToastUtils.show(context, "请选择职位")
            } else {
                (activity as CreateActivity).showSelectTemplateStep(selectedJobs)
            }
        }
    }

    override fun createEmptyView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_empty_job_manage, null)
        val addJobText = view.findViewById<TextView>(R.id.tv_add_job)
        addJobText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        addJobText.setOnClickListener {
            // The progress dialog is shown before the estimate request and dismissed on every
            // result, failure included.
            progressDialog?.show()
            fetchEstimate(object : ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    progressDialog?.dismiss()
                    // On a failed or null response the dialog just closes, with no message.
                    if (response != null && response.isSuccess()) {
                        val estimate = response.parseObject(CompanyEstimate::class.java)
                        // An isAdd of 1 opens HomeSecondActivity with type 55 and the 添加职位 title;
                        // any other value, or a missing estimate, shows the server's msg or the
                        // shared error prompt.
                        if (estimate?.isAdd == 1) {
                            startActivity(Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                              .putExtra("title", "添加职位")
                              .putExtra("type", 55))
                        } else {
                            val tip = estimate?.msg ?: REQUEST_ERROR_PROMPT
                            ToastUtils.show(requireAttachedContext(), tip)
                        }
                    }
                }
            })
        }
        return view
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enterprise_poster_select_jobs
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
