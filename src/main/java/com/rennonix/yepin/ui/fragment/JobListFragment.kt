/*
 * Shows a paged list of jobs mixed with adverts and a top-company row, and opens a login or detail
 * screen when a row is tapped. Page 1 chains three requests in a fixed order: adverts, then top
 * companies, then jobs. This order lets the jobs callback use both results when it builds the
 * first page. Later pages request only jobs. One params map comes from the fragment arguments and
 * is reused by every request, with only its page entry changed each time.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.user.jobs.JobListCompanyType
import com.rennonix.yepin.bean.user.jobs.JobsListTopCompany
import com.rennonix.yepin.bean.user.jobs.JobsListTopCompanyList
import com.rennonix.yepin.ui.activity.JobsDetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity
import com.rennonix.yepin.ui.adapter.JobAdapter
import com.rennonix.yepin.ui.login.LoginActivity
import app.base.ApiResponse
import app.net.ApiRequest
import app.common.ResultCallback
import java.util.Collections

class JobListFragment : LoadListFragment<MultiItemEntity>() {
    private var category: JobListCompanyType? = null
    private var requestParams: HashMap<String, Any>? = null
    private var advList: MutableList<AdvBean>? = null
    /**
     * Position of the next advert to append. It is reset to 0 whenever page 1 reloads the adverts.
     */
    private var advIndex: Int = 0
    override fun onGetList(page: Int) {
        // This writes into the shared map, so the page key is overwritten on each call.
        requestParams?.put("page", page)
        // The callbacks below capture this variable. It stays null on later pages, and on page 1
        // it is set only when the top-company response has a list.
        var topCompany: JobsListTopCompanyList? = null
        val jobCallback = object : ResultCallback<ApiResponse> {
            override fun onResult(response: ApiResponse?) {
                var list = response?.getDataList(JobBean::class.java)
                var result = ArrayList<MultiItemEntity>()
                // The top-company row goes first, and only on page 1.
                if (page == 1) topCompany?.let { result.add(it) }
                // A page with no jobs gets no advert, so advIndex does not move. For example, with
                // three adverts, pages 1 to 3 each end with one advert and later pages get none
                // until page 1 loads again.
                if (!list.isNullOrEmpty()) {
                    result.addAll(list)
                    // Append the next advert after each page of jobs
                    if (!advList.isNullOrEmpty() && advIndex < advList?.size ?: 0) {
                        result.add(advList!![advIndex++])
                    }
                }
                // This is called even when the response is null, with an empty list or with only
                // the top-company row.
                onGetListResult(page, result)
            }
        }
        if (page == 1) {
            val topCompanyCallback = object : ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    val result = response?.getDataList(JobsListTopCompany::class.java)
                    if (result != null) {
                        topCompany = JobsListTopCompanyList(result, 2)
                    }
                    // The jobs request starts only after the top-company call returns, whether or
                    // not that call had data.
                    ApiRequest.subscribe(ApiRequest.getApiService().getJobsIndex(requestParams!!), jobCallback)
                }
            }
            val advCallback = object : ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    advList = response?.getDataList(AdvBean::class.java)
                    advList?.let {
                        // The shuffle gives the adverts a new order on each first-page load.
                        Collections.shuffle(it)
                        // Type 1 sends advert rows to the WebViewActivity branch of the click
                        // handler.
                        it.forEach { bean ->
                            bean.setItemType(1)
                        }
                    }
                    advIndex = 0
                    ApiRequest.subscribe(ApiRequest.getApiService().getTopCompanyJobs(), topCompanyCallback)
                }
            }
            // Entry point of the page-1 chain. Each callback starts the next request.
            ApiRequest.subscribe(
                ApiRequest.getApiService().getIndexAdv(5), advCallback
            )
        } else {
            ApiRequest.subscribe(ApiRequest.getApiService().getJobsIndex(requestParams!!), jobCallback)
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        category = arguments?.getSerializable("category") as JobListCompanyType?
        requestParams = arguments?.getSerializable("data") as HashMap<String, Any>?
        if (category?.itemType == 1) {
            requestParams?.put("type", category?.id ?: "")
        } else {
            requestParams?.put("c_id", category?.id ?: "")
        }
        super.initView(view, savedInstanceState)
        val adapter = JobAdapter().also { adapter ->
            adapter.setOnItemClickListener(object : OnItemClickListener {
                @Override
                override fun onItemClick(
                    quickAdapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // While TOKEN is empty, any tap opens login instead of the item.
                    if (TOKEN.isEmpty()) {
                        startActivity(Intent(activity, LoginActivity::class.java))
                        return
                    }
                    var item = adapter.getItem(position) as MultiItemEntity
                    // Rows of type 0 open the company page for the job, type 1 opens the advert
                    // URL, and type 4 opens the job detail screen. Any other type does nothing
                    // when tapped.
                    when (item.itemType) {
                        0 -> {
                            var item = item as JobBean
                            startActivity(
                                Intent(
                                    context, CompanyDetailActivity::class.java
                                ).putExtra(
                                    WebViewActivity.getUrlKey(),
                                    "https://site.example/phone/index/companydetail/id/${item.companyId}/job_id/${item.id}.html"
                                )
                            )
                        }
                        1 -> {
                            var item = item as AdvBean
                            startActivity(
                                Intent(
                                    context, WebViewActivity::class.java
                                ).putExtra(
                                    WebViewActivity.getUrlKey(), item.url
                                )
                            )
                        }
                        4 -> {
                            var item = item as JobBean
                            startActivity(
                                Intent(
                                    context, JobsDetailActivity::class.java
                                ).putExtra(
                                    "webUrl",
                                    "https://site.example/phone/index/jobdetail?id=${item.id}"
                                ).putExtra("id", item.id)
                            )
                        }
                        else -> {
                        }
                    }
                }
            })
        }
        setupAdapter(adapter)
        setLoadMode(true)
        // The RecyclerView gets a vertical layout and the same adapter that was handed to
        // setupAdapter.
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@JobListFragment.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
    }
}
