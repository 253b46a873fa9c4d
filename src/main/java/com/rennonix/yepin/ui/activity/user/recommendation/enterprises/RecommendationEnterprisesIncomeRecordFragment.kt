/*
 * Shows the user's income records as a paged list. The list base class calls onGetList with a page
 * number, and the fragment requests that page from JobApiService for UID. The parsed records, or
 * null, go back through onGetListResult with the same page. initView registers the adapter and
 * load mode with the base class before calling super, then attaches that same adapter to
 * contentRecyclerView with a vertical layout.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.enterprises

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.recommendation.RecommendationIncomeRecord
import com.rennonix.yepin.ui.fragment.LoadListFragment
import kotlinx.android.synthetic.main.fragment_load_list.*

@SuppressLint("SetTextI18n")
class RecommendationEnterprisesIncomeRecordFragment : LoadListFragment<RecommendationIncomeRecord>() {

    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getUserReferenceBalance(
                UID,
                page,
                1
            ),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(apiResponse: ApiResponse?) {
                    // If apiResponse is null, parseList is skipped and null is reported as this
                    // page's list.
                    onGetListResult(page, apiResponse?.parseList(RecommendationIncomeRecord::class.java))
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // The failure path also ends in onGetListResult for this page, so the base
                    // class gets exactly one result per request from either branch.
                    onGetListResult(page, null)
                }
            })
    }

    @SuppressLint("SimpleDateFormat")
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        val adapter = RecommendationEnterprisesIncomeRecordListAdapter()
        // The adapter and load mode are handed to the base class before super.initView runs.
        setupAdapter(adapter)
        setLoadMode(true)
        super.initView(contentView, savedInstanceState)

        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
