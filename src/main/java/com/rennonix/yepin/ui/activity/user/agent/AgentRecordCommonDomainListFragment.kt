/*
 * Lists public-domain companies page by page, filtered by a search keyword, and lets the agent
 * claim one. search stores the keyword and calls onRefresh. onGetList then sends that keyword with
 * list type 0. Claiming calls pickCompany under a blocking progress dialog. On success it posts
 * AgentRecordChangeEvent so AgentActivity refetches its counts, and it marks the row as assigned
 * in place.
 */
package com.rennonix.yepin.ui.activity.user.agent

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.agent.AgentCommonDomainRecord
import com.rennonix.yepin.bean.user.agent.AgentRecordChangeEvent
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.widget.ProgressDialog
import app.base.ApiResponse
import app.common.KeyboardHelper
import app.common.ResultCallback
import app.net.ApiRequest
import kotlinx.android.synthetic.main.fragment_agent_record_common_domain.*
import org.greenrobot.eventbus.EventBus

class AgentRecordCommonDomainListFragment : LoadListFragment<AgentCommonDomainRecord>(),
    View.OnClickListener {

    private var loadingDialog: ProgressDialog? = null
    /**
     * Stays null until the first search; after that it holds the edit text's contents, possibly
     * empty.
     */
    private var searchKeyword: String? = null

    private fun search() {
        searchKeyword = searchEditText.text.toString()
        searchEditTextClearLayout.visibility =
            if (searchKeyword.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Hides the keyboard before refreshing, so results are not covered by it.
        KeyboardHelper().hideKeyboard(searchEditText)
        onRefresh()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.searchEditTextClearLayout -> {
                searchEditText.text.clear()
                search()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog?.dismiss()
    }

    override fun onGetList(page: Int) {
        ApiRequest.subscribe(
            ApiRequest.getApiService()
                .getAgentCompanyList(UID, 0, page, searchKeyword),
            object :
                ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    // Passes the requested page back with the result, so the base class can tell
                    // which page the rows belong to.
                    onGetListResult(page, response?.getDataList(AgentCommonDomainRecord::class.java))
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_agent_record_common_domain
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Cleared before super.initView, so the first load is left to the performClick at the end
        // of this method.
        autoRefresh = false
        super.initView(view, bundle)

        loadingDialog = ProgressDialog(context)
        // Not cancelable, so the user cannot dismiss it and click again while a pick request is
        // still running.
        loadingDialog?.setCancelable(false)
        val adapter = AgentRecordCommonDomainListAdapter()
        adapter.setOnItemChildClickListener { baseQuickAdapter, clickedView, position ->
            var item = adapter.getItem(position)
            when (clickedView.id) {
                R.id.allocateTextView -> {
                    loadingDialog?.show()
                    ApiRequest.subscribe(
                        ApiRequest.getApiService()
                            .pickCompany(UID, item.id),
                        object :
                            ResultCallback<ApiResponse> {
                            override fun onResult(response: ApiResponse?) {
                                // A detached fragment has no activity; the callback then leaves
                                // the dialog and list alone.
                                if (activity == null) {
                                    return
                                }
                                loadingDialog?.dismiss()
                                // A null response counts as a failed pick: the dialog closes, but
                                // no event is posted and the row stays unchanged.
                                if (response == null) {
                                    return
                                }
                                EventBus.getDefault().post(AgentRecordChangeEvent())
                                // Raising consultantId from 0 to 1 makes convert hide the claim
                                // button and show the consultant name when the row is rebound.
                                item.consultantId = item.consultantId + 1
                                adapter.notifyItemChanged(position)
                            }
                        })
                }
            }

        }
        this.setupAdapter(adapter)
        this.setLoadMode(true)
        contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        contentRecyclerView.adapter = adapter

        searchEditText.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning true consumes every editor action, but only the search action starts a
            // search.
            true
        }
        searchEditTextClearLayout.setOnClickListener(this)
        // Resets the keyword and triggers the first load
        searchEditTextClearLayout.performClick()
    }


}
