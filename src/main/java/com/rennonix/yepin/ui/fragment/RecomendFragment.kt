/*
 * Pages a mixed list of job postings, an optional top-company block and ads into a RecyclerView.
 * For page 1 it chains three requests: ads, then top companies, then the jobs page. Later pages
 * fetch only jobs. A shared callback assembles each page in a fixed order: the top block (page 1
 * only), then the jobs, then one ad. initView fills requestParams from the fragment arguments, and
 * onGetList force-unwraps it. Every tap first checks TOKEN and opens login when it is empty.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.AdvBean
import com.rennonix.yepin.bean.JobBean
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.Trade
import com.rennonix.yepin.bean.user.jobs.JobsListTopCompany
import com.rennonix.yepin.bean.user.jobs.JobsListTopCompanyList
import com.rennonix.yepin.ui.activity.JobsDetailActivity
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity
import com.rennonix.yepin.ui.adapter.RecomendAdapter
import com.rennonix.yepin.ui.login.LoginActivity
import java.util.Collections

class RecomendFragment : LoadListFragment<MultiItemEntity>() {
    /**
     * Replaced in initView by the "name" argument; the value "推荐" makes the request send type=rec.
     */
    var tabName = "最新"
    var trade:Trade? = null
    /**
     * One map is reused for every request, so each call to onGetList overwrites the page entry
     * left by the previous call.
     */
    var requestParams:HashMap<String,Any>? = null
    var advList:List<AdvBean>? = null
    /**
     * Index of the next ad to append. Each non-empty page uses one ad, so with five ads pages 1 to
     * 5 each get one and later pages get none.
     */
    var advIndex = 0

    override fun onGetList(currentPager: Int) {
        requestParams?.put("page",currentPager)
        // The callback captures this variable. On page 1 it is set before the callback runs,
        // because the jobs request is only made from inside getTop.
        var top:JobsListTopCompanyList? = null
        val callback = object : ResultCallback<ApiResponse>{
            override fun onResult(response: ApiResponse?) {
                val list = response?.parseList(JobBean::class.java)
                val resultList = mutableListOf<MultiItemEntity>()
                // The top block goes first and appears only on page 1, and only when the
                // top-company response parsed to a list.
                if (currentPager == 1){
                    top?.let {
                        resultList.add(it)
                    }
                }
                // An ad is added only after jobs, so an empty or null job page neither shows an ad
                // nor uses one up.
                if (list != null && list.isNotEmpty()){
                    resultList.addAll(list)
                    // append the next ad after each non-empty page
                    advList?.let {
                        if (it.isNotEmpty() && advIndex < it.size){
                            resultList.add(it[advIndex])
                            advIndex ++
                        }
                    }
                }

                // The page is passed on even when it is empty. On page 1 it may hold only the top
                // block.
                onGetListResult(currentPager, resultList)
            }
        }
        if (currentPager == 1){
            // first page: ads, then top companies, then the job list
            val getTop = object : ResultCallback<ApiResponse>{
                override fun onResult(response: ApiResponse?) {
                    val  topList= response?.parseList(JobsListTopCompany::class.java)
                    if (topList != null){
                        // The whole company list is wrapped as one entry, so it fills a single
                        // item of the list.
                        top = JobsListTopCompanyList(topList,2)
                    }

                    // The jobs request is sent even when the top-company response is null, so page
                    // 1 still loads.
                    ApiRequest.subscribe(ApiRequest.getApiService().getJobsIndex(requestParams!!),callback)

                }
            }
            val getAdv = object : ResultCallback<ApiResponse>{
                override fun onResult(response: ApiResponse?) {
                    advList = response?.parseList(AdvBean::class.java)
                    advList?.let {
                        // The ads are shuffled in place, so their order changes on every refresh.
                        // Item type 1 selects the ad branch in the click handler.
                        Collections.shuffle(it)
                        for (item in it){
                            item.setItemType(1)
                        }
                    }

                    // Reset so that a refresh starts from the first ad of the newly loaded list.
                    advIndex = 0
                    ApiRequest.subscribe(ApiRequest.getApiService().getTopCompanyJobs(),getTop)
                }
            }

            ApiRequest.subscribe(ApiRequest.getApiService().getIndexAdv(5),getAdv)


        }else{
            ApiRequest.subscribe(ApiRequest.getApiService().getJobsIndex(requestParams!!),callback)

        }




    }

   override fun initView(view: View, savedInstanceState: Bundle?) {
        // The !! throws when the "name" argument is absent.
        tabName = arguments?.getString("name")!!
        trade = arguments?.getSerializable("trade") as Trade?

        requestParams  = arguments?.getSerializable("data") as HashMap<String,Any>?
        if (trade?.itemType == 1){
            requestParams?.put("type",trade?.type ?: "")
        }else{
            requestParams?.put("category_cn",trade?.categoryCn ?: "")
        }
       // For the "推荐" tab this overwrites any type set just above with "rec".
       if (tabName == "推荐"){
           requestParams?.put("type","rec")
       }
        super.initView(view, savedInstanceState)
        val adapter = RecomendAdapter()
        adapter.setOnItemClickListener(object :  OnItemClickListener {
            override fun onItemClick(
                quickAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
               if (TOKEN.isEmpty()){
                   startActivity(Intent(context, LoginActivity::class.java))

               }else{
                   val item: MultiItemEntity = adapter.getItem(position)
                   // Type 0 is a job and type 1 is an ad, as set in getAdv. Any other type, such
                   // as the top block, does nothing on click.
                   when(item.itemType){
                       0 ->{
                           item as JobBean
                           val intent = Intent(context,JobsDetailActivity::class.java).putExtra(
                               "webUrl","https://m.recruit.example/phone/index/jobdetail?id=${item.id}"
                           )
                           // The !! throws if the job has no id.
                           startActivity(intent.putExtra("id",item.id!!))
                       }
                       1 ->{
                           item as AdvBean
                           startActivity(Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.getUrlKey(),item.url))

                       }
                   }
               }

            }
        })
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener{
            override fun onItemChildClick(
                quickAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (TOKEN.isEmpty()){
                    startActivity(Intent(context, LoginActivity::class.java))

                }else{
                    val item: MultiItemEntity = adapter.getItem(position)
                    // Only the company label is handled here, and it assumes the row is a JobBean.
                    when(view.id){
                        R.id.tv_company ->{
                            item as JobBean
                            // The company page URL is passed under WebViewActivity's URL key,
                            // although the target screen is CompanyDetailActivity.
                            val intent = Intent(context,
                                com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity::class.java).putExtra(
                                WebViewActivity.getUrlKey(),
                                "https://m.recruit.example/phone/index/companydetail/id/${item.companyId}/job_id/${item.id}.html"

                            )
                            startActivity(intent)
                        }
                     }
                }

            }
        })
        setupAdapter(adapter)
        setLoadMode(true)
        // The list's RecyclerView gets a vertical layout manager and this adapter here, after
        // setupAdapter.
        val toprecyclerview = requireView().findViewById<RecyclerView>(R.id.contentRecyclerView)
        toprecyclerview.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        toprecyclerview.adapter = adapter


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
