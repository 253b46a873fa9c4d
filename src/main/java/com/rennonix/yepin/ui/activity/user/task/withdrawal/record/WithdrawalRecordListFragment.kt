/*
 * Shows the user's withdrawal records as a paged vertical list on top of LoadListFragment.
 * initView sets up the status bar, the title, the adapter and the back button. onGetList fetches
 * one page for a given cursor from JobApiService and reports the records, or null on failure,
 * through onGetListResult.
 */
package com.rennonix.yepin.ui.activity.user.task.withdrawal.record

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonix.yepin.R
import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.task.WithdrawalRecord
import com.rennonix.yepin.ui.fragment.LoadListFragment

class WithdrawalRecordListFragment : LoadListFragment<WithdrawalRecord>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_data_recyclerview
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        StatusBarUtil.initStatusBar(activity)
        StatusBarUtil.setStatusBarColor(activity, resources.getColor(R.color.titleColor))
        // The title view is looked up through requireView, so this code relies on the fragment's
        // view already existing when initView runs.
        val titleTextView = requireView().findViewById<TextView>(R.id.tv_bar_title)
        titleTextView.text = "提现记录"

        // The same adapter instance is passed to setupAdapter and set on contentRecyclerView, so
        // both refer to the same list data.
        val adapter = WithdrawalRecordListAdapter()
        setupAdapter(adapter)
        setLoadMode(true)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                activity?.finish()
            }
        }
    }

    /**
     * Requests the page at cursor for the current UID; each callback reports back with the same
     * cursor it was given.
     */
    override fun onGetList(cursor: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getWithdrawRecord(
                UID, cursor),
            object : ApiObserver<ApiResponse?>() {
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    // After the base observer's error handling, a null list is reported for this
                    // cursor, so a failed page still gets a result.
                    onGetListResult(cursor, null)
                }

                override fun onSuccess(result: ApiResponse?) {
                    // A null response also gives a null list through the safe call.
                    onGetListResult(cursor, result?.getDataList(WithdrawalRecord::class.java))
                }
            })
    }
}
