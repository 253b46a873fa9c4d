/*
 * Shows the recommended-personnel income records as a paged list. The base list fragment calls
 * onGetList with a page number. Each result, or null on error, goes back through onGetListResult
 * with that same page. The list reuses the enterprise income-record adapter.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.personnel

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonix.yepin.R
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.recommendation.RecommendationIncomeRecord
import com.rennonix.yepin.ui.activity.user.recommendation.enterprises.RecommendationEnterprisesIncomeRecordListAdapter
import com.rennonix.yepin.ui.fragment.LoadListFragment

class RecommendationPersonnelIncomeRecordFragment : LoadListFragment<RecommendationIncomeRecord>() {
    /**
     * Requests the given page for UID with a fixed third argument of 2, and parses the response
     * into RecommendationIncomeRecord items.
     */
    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .getUserReferenceBalance(UID, page, 2),
            object : ApiObserver<ApiResponse>() {
                override fun onError(ex: Throwable) {
                    super.onError(ex)
                    onGetListResult(page, null)
                }

                override fun onSuccess(b: ApiResponse?) {
                    onGetListResult(page, b?.parseList(RecommendationIncomeRecord::class.java))
                }
            }
        )
    }

    override fun initView(layout: View, savedInstanceState: Bundle?) {
        val adapter = RecommendationEnterprisesIncomeRecordListAdapter()
        // The adapter and load mode are set before super.initView runs. Afterwards the same
        // adapter is attached to the RecyclerView with a vertical layout manager.
        setupAdapter(adapter)
        setLoadMode(true)

        super.initView(layout, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter
    }
}
