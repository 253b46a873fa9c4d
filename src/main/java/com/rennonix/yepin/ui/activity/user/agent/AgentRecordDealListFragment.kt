/*
 * Lists closed-deal companies page by page using the shared list request with type 2 and no
 * keyword. Each page's result goes to onGetListResult, and the base class fills the adapter.
 * Unlike the public-domain tab, it does not switch off autoRefresh before super.initView.
 */
package com.rennonix.yepin.ui.activity.user.agent

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.agent.AgentDealListRecord
import com.rennonix.yepin.ui.fragment.LoadListFragment
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest

class AgentRecordDealListFragment : LoadListFragment<AgentDealListRecord>() {

    override fun onGetList(page: Int) {
        ApiRequest.subscribe(
            ApiRequest.getApiService()
                .getAgentCompanyList(UID, 2, page, null),
            object :
                ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    onGetListResult(page, response?.getDataList(AgentDealListRecord::class.java))
                }
            })
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        val adapter = AgentRecordDealListAdapter()
        this.setupAdapter(adapter)
        this.setLoadMode(true)
        // Looked up by id on the fragment's root view, rather than through synthetic view
        // accessors.
        val contentRecyclerView = view.findViewById<RecyclerView>(R.id.contentRecyclerView)
        contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        contentRecyclerView.adapter = adapter
    }

}
