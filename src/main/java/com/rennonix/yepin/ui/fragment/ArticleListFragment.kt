/*
 * Shows the articles of a single category as a vertical list that LoadListFragment pages through.
 * initView reads the category, wires an ArticleAdapter to the RecyclerView and opens
 * ArticleDetailActivity with the tapped Article. onGetList fetches one page and passes its
 * articles to onGetListResult, or passes null on error.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.Article
import com.rennonix.yepin.ui.activity.ArticleDetailActivity
import com.rennonix.yepin.ui.adapter.ArticleAdapter

open class ArticleListFragment : LoadListFragment<Article>() {
    var categoryId: String? = null
    override fun onGetList(page: Int) {
        val api = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        // A null categoryId is sent as an empty string.
        val `as` = api.getNewsList(categoryId?:"", page)
        RxHelper.getInstance().subscribe(`as`, object : ApiObserver<ApiResponse?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // Both the error branch and the success branch call onGetListResult with the same
                // page, so each request gets a result. An error gives null.
                onGetListResult(page, null)
            }

            override fun onSuccess(t: ApiResponse?) {
                // A null response also gives null for the page.
                onGetListResult(page,t?.getList<Article>(Article::class.java))
            }
        })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        // Without an "id" argument a subclass's preset category (RecruitmentListFragment's "100") stays.
        categoryId = bundle?.getString("id") ?: categoryId
        // The category is set before the base setup runs, so it is already in place for any
        // request that setup starts.
        super.initView(view, savedInstanceState)
        val adapter = ArticleAdapter()
        setupAdapter(adapter)
        setLoadMode(true)
        // The tapped Article goes in the "data" extra. The putExtra overload chosen here requires
        // Article to be Serializable or Parcelable.
        adapter.setOnItemClickListener { _, view, position ->
            val article = adapter.getItem(position) as Article?
            startActivity(Intent(context, ArticleDetailActivity::class.java).putExtra("data", article))

        }
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
