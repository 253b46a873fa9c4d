/*
 * Loads a paged list of questions into an AnswerAdapter, either across all topics or for one id
 * taken from the fragment arguments. Loading, paging and result handling come from
 * LoadListFragment through onGetList and onGetListResult. onResume reloads page 1. Taps check the
 * login token and then open either the answer screen or the user's answer screen with the item id.
 */
package com.rennonix.yepin.ui.anwser.child

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.domain.AnswerChildDomain
import com.rennonix.yepin.ui.anwser.anser.AnswerRequestActivity
import com.rennonix.yepin.ui.anwser.my.MyAnserActivity
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.ui.login.LoginActivity
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest

class AnswerListFragment : LoadListFragment<AnswerChildDomain>() {
    /**
     * Stores the id in the arguments under "id"; -1 selects the unfiltered list.
     */
    companion object {
        @JvmStatic
        fun newInstance(id: Int): AnswerListFragment {
            val fragment = AnswerListFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * An id of -1 calls getAnswerListByPage; any other value calls getAnswerList with that id.
     * Either way the response is parsed as a list of AnswerChildDomain and handed over with the
     * page, and a null response passes null.
     */
    override fun onGetList(page: Int) {
        // Bundle.getInt returns 0 for a missing key, so only an explicit -1 takes this branch;
        // with no arguments at all, the else branch passes a null id.
        if (arguments != null && arguments!!.getInt("id") == -1) {
            ApiRequest.subscribe(ApiRequest.getApiService().getAnswerListByPage(page),
                object : ResultCallback<ApiResponse> {
                    override fun onResult(response: ApiResponse?) {
                        onGetListResult(page, response?.let { it.parseList(AnswerChildDomain::class.java) })
                    }
                })
        } else {
            val apiService = ApiRequest.getApiService()
            val cls = AnswerChildDomain::class.java
            ApiRequest.subscribe(
                apiService.getAnswerList(
                    page,
                    arguments?.getInt("id")
                ), object :
                    ResultCallback<ApiResponse> {
                    override fun onResult(response: ApiResponse?) {
                        onGetListResult(page, response?.let { it.parseList(cls) })
                    }
                })
        }
    }

    /**
     * Every return to the fragment refetches page 1, so the list is refreshed after coming back
     * from a detail screen.
     */
    override fun onResume() {
        super.onResume()
        onGetList(1)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val adapter = AnswerAdapter()
        // An empty TOKEN means the user is not logged in, so the tap opens LoginActivity instead.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int) {
                if (TOKEN.length == 0) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val add = adapter.getItem(position)
                startActivity(
                    Intent(
                        getContext(),
                        AnswerRequestActivity::class.java
                    ).putExtra("id", add.id)
                )
            }
        })
        // AnswerAdapter sends row-body taps here as child clicks, so a tap on linear_parent, after
        // the same login check, opens MyAnserActivity with the item id.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int) {
                if (TOKEN.length == 0) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                val add = adapter.getItem(position);
                if (clickedView.id == R.id.linear_parent) {
                    startActivity(
                        Intent(
                            getContext(),
                            MyAnserActivity::class.java
                        ).putExtra("id", add.id)
                    )
                }
            }

        })
        // The adapter is handed to the base class first, and then the vertical layout manager and
        // adapter are set on contentRecyclerView.
        setupAdapter(adapter)
        setLoadMode(true)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter
    }

}
