/*
 * Loads the user's bank cards page by page through JobApiService and reports the tapped card
 * through callback. LoadListFragment calls onGetList with a page number, and each request answers
 * through onGetListResult with that same page. initView builds the adapter, registers it with the
 * base class and attaches it to the RecyclerView.
 */
package com.rennonix.yepin.ui.activity.user.task.withdrawal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.user.task.Card
import com.rennonix.yepin.ui.fragment.LoadListFragment

class SelectCardListFragment : LoadListFragment<Card>() {
    var callback: ResultCallback<Card>? = null

    override fun onGetList(page: Int) {
        RxHelper.getInstance()
            .subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java).getBankCardList(page),
                object : ApiObserver<ApiResponse>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On failure, a null list is reported for the page instead of dropping the
                        // request.
                        onGetListResult(page, null)
                    }

                    override fun onSuccess(result: ApiResponse?) {
                        // A null response also passes null, the same as the error path.
                        onGetListResult(page, result?.parseList<Card>(Card::class.java))
                    }

                })
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val cardAdapter = SelectCardListAdapter().apply {
            // This only forwards the card; nothing here dismisses the dialog.
            setOnItemClickListener { _, _, position ->
                callback?.onResult(getItem(position))
            }
        }
        setupAdapter(cardAdapter)
        setLoadMode(true)

        // Cards are stacked in a single vertical column that is not reversed.
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = cardAdapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
