/*
 * Shows a vertical list of AdvBean items fetched with getIndexAdv(6) and opens a web page for any
 * item that has a url. LoadListFragment supplies the list plumbing: onGetList does the request and
 * hands the outcome to onGetListResult along with the page it was given. initView builds one
 * adapter, registers it through setupAdapter and attaches it to contentRecyclerView. onClick swaps
 * the parent fragment's fragmentLayout container to another screen.
 */
package com.rennonix.yepin.ui.activity.yepin.fragment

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
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.AdvBean as YePinAddListItem
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.adapter.YePinAddListAdapter
import com.rennonix.yepin.ui.fragment.AddCooperationFragment
import com.rennonix.yepin.ui.fragment.ArticleFragment
import com.rennonix.yepin.ui.fragment.LoadListFragment
import kotlinx.android.synthetic.main.fragment_share_place_sumit.*

class ConsociationedEnterpriseFragment : LoadListFragment<YePinAddListItem>(), View.OnClickListener {

    // Both branches replace the content of the parent's fragmentLayout container, so this fragment
    // only works as a child of another fragment. parentFragment!! throws if there is no parent
    // fragment.
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.edit->{
                parentFragment!!.childFragmentManager.beginTransaction().replace(R.id.fragmentLayout, AddCooperationFragment()).commit()
            }
            R.id.back -> {
                parentFragment!!.childFragmentManager.beginTransaction().replace(R.id.fragmentLayout, ArticleFragment()).commit()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_share_place_sumit

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val listAdapter = YePinAddListAdapter()
        setupAdapter(listAdapter)
        // Items whose url is null or empty do nothing on tap. Others open WebViewActivity with an
        // empty title and the item's url under the key that WebViewActivity.getUrlKey() returns.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as YePinAddListItem
            if (item.url.isNullOrEmpty()){
                return@setOnItemClickListener
            }
            startActivity(
                Intent(requireAttachedContext(), WebViewActivity::class.java).putExtra(
                    "title",
                    ""
                ).putExtra(WebViewActivity.getUrlKey(), item.url)
            )
        }

        // The adapter given to setupAdapter is the same instance attached here, so the base class
        // and the RecyclerView share one data list.
        contentRecyclerView.also{
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.adapter = listAdapter
        }
    }

    // The request is the same getIndexAdv(6) call for every page. The page value is never sent; it
    // is only passed back to onGetListResult.
    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(
                JobApiService::class.java
            ).getIndexAdv(6), object : ApiObserver<ApiResponse>() {
                // A network error, a null response and an unsuccessful response all report null
                // for the page, so the base class gets one failure signal for all three.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onGetListResult(page, null)
                }

                override fun onSuccess(t: ApiResponse?) {
                    onGetListResult(page, if (t != null && t.isSuccess()) t.getList(YePinAddListItem::class.java) else null)
                }

            })
    }
}
