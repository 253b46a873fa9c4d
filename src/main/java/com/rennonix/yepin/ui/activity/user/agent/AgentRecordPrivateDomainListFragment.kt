/*
 * Shows a paged, searchable list of agent private-domain records as expandable tree nodes. The
 * search box feeds `searchText`, which every page request sends, and each search or clear restarts
 * the list through `onRefresh`. `onGetList` reshapes each record so its first customer sits on the
 * record and the rest become child nodes, then hands the page to `onGetListResult`. An EventBus
 * subscription, registered in `initView` and removed in `onDestroyView`, reloads the list whenever
 * an `AgentRecordChangeEvent` arrives. The empty view depends on whether a search is active.
 */
package com.rennonix.yepin.ui.activity.user.agent

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.android.material.tabs.TabLayout
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.agent.AgentPrivateDomainRecord
import com.rennonix.yepin.bean.user.agent.AgentRecordChangeEvent
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.widget.ProgressDialog
import app.base.ApiResponse
import app.net.ApiRequest
import app.common.KeyboardHelper
import app.common.ResultCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgentRecordPrivateDomainListFragment : LoadListFragment<BaseNode>(), View.OnClickListener {
    /**
     * Holds the last submitted search text, sent with every page request. Null or empty also
     * selects the clickable empty view and hides the clear button.
     */
    private var searchText: String? = null
    private var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int = R.layout.agent_record_private_domain_list

    /**
     * Reads the box, shows the clear button only for non-empty text, and hides the keyboard. It
     * then restarts loading, so later pages use the new text.
     */
    private fun performSearch() {
        searchText = requireView().findViewById<EditText>(R.id.searchEditText).text.toString()

        requireView().findViewById<LinearLayout>(R.id.searchEditTextClearLayout).visibility = if (searchText.isNullOrEmpty()) View.GONE else View.VISIBLE

        KeyboardHelper().hideKeyboard(view?.findViewById(R.id.searchEditText))
        onRefresh()
    }

    /**
     * Each page request sends `UID`, a fixed 1, the page number and `searchText`. A null response
     * or null data list yields an empty page rather than an error.
     */
    override fun onGetList(page: Int) {
        ApiRequest.subscribe(
            ApiRequest.getApiService().getAgentCompanyList(UID, 1, page, searchText),
            object : ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    val records = response?.getDataList(AgentPrivateDomainRecord::class.java)
                    val list = ArrayList<BaseNode>()
                    if (records != null) {
                        for (record in records) {
                            // Records always start collapsed, so a reload does not keep earlier
                            // expansion.
                            record.isExpanded = false

                            // The first customer is shown on the record itself, the rest become child nodes
                            if (record.customerList != null && record.customerList.isNotEmpty()) {
                                // With three customers, the first is removed and stored on the
                                // record and the remaining two become children. With exactly one
                                // customer, no child list is created.
                                record.baseAgentPrivateDomainRecordCustomer = record.customerList.removeAt(0)
                                record.baseAgentPrivateDomainRecordCustomer.itemType = 2

                                if (record.customerList.size > 0) {
                                    record.setChildNode(ArrayList())
                                    for (customer in record.customerList) {
                                        customer.itemType = 2
                                        record.childNode?.add(customer)
                                    }
                                }
                            }
                        }
                        list.addAll(records)
                    }

                    // Called even with an empty list, so the base class can finish the page load
                    // in every case.
                    onGetListResult(page, list)
                }
            }
        )
    }

    /**
     * Without an active search, a click on the empty view selects tab index 1 of the host
     * `AgentActivity`. Nothing happens if the host is another activity. During a search, the base
     * class's empty view is used.
     */
    override fun createEmptyView(): View {
        return if (searchText.isNullOrEmpty()) {
            LayoutInflater.from(context).inflate(R.layout.widget_empty_view_text_clickable, null).also {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (activity is AgentActivity) {
                            (activity as AgentActivity).findViewById<TabLayout>(R.id.tabTabLayout).getTabAt(1)?.select()
                        }
                    }
                })
            }
        } else {
            super.createEmptyView()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        // `adapter4` is initialised during construction, so it exists here even though it is
        // declared last.
        setupAdapter(adapter4)
        setLoadMode(true)

        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter

        // Only the IME search action runs a search, but the listener returns true for every action
        // it receives.
        requireView().findViewById<EditText>(R.id.searchEditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                }
                return true
            }
        })

        requireView().findViewById<LinearLayout>(R.id.searchEditTextClearLayout).setOnClickListener(this)
        // Clearing the search once also triggers the first load
        requireView().findViewById<LinearLayout>(R.id.searchEditTextClearLayout).performClick()

        // Registration follows the view's lifetime and pairs with the unregister in
        // `onDestroyView`.
        EventBus.getDefault().register(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.searchEditTextClearLayout) {
            requireView().findViewById<EditText>(R.id.searchEditText).text.clear()
            performSearch()
        }
    }

    /**
     * Unregisters before the view is gone, so change events stop calling `onRefresh`. It also
     * closes any dialogs the fragment or adapter still shows.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)

        progressDialog?.dismiss()

        adapter4.dismissDialogs()
    }

    /**
     * Delivered on the main thread, so the reload can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgentRecordChangeEvent(event: AgentRecordChangeEvent) {
        onRefresh()
    }

    private val adapter4: AgentRecordPrivateDomainListAdapter = AgentRecordPrivateDomainListAdapter(this)

}
