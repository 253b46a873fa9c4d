/*
 * Shows advertisement items, aliased as YePinAddListItem, inside LoadListFragment's list flow.
 * onGetList requests JobApiService.getIndexAdv(6) and reports back through onGetListResult on both
 * success and failure. Tapping an item that has a url opens it in WebViewActivity. Two image
 * buttons replace the parent's fragmentLayout with AddCooperationFragment or ArticleFragment. The
 * fragment must be a child of YePinAddFragment, because initView casts parentFragment to that
 * type.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.bean.AdvBean as YePinAddListItem
import com.rennonix.yepin.ui.activity.WebViewActivity
import com.rennonix.yepin.ui.adapter.YePinAddListAdapter
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.fragment_ye_pin_add_list.*

class YePinAddListFragment : LoadListFragment<YePinAddListItem>(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_ye_pin_add_list
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The cast throws unless the parent fragment is a YePinAddFragment.
        var parent = parentFragment as YePinAddFragment

        addCollaborationImageView.setOnClickListener(this)
        articleImageView.setOnClickListener(this)
        var adapter = YePinAddListAdapter()
        setupAdapter(adapter)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position comes from the click callback, so getItem returns the tapped row.
                var item = adapter.getItem(position) as YePinAddListItem
                // Items with a null or empty url are ignored, so tapping them does nothing.
                if (item.url.isNullOrEmpty()) return
                startActivity(
                        Intent(requireAttachedContext(), WebViewActivity::class.java).putExtra("title", "").putExtra(
                                WebViewActivity.getUrlKey(), item.url
                        )
                )
            }
        })
        contentRecyclerView.apply {
            // The same adapter instance that was given to setupAdapter is attached to the
            // RecyclerView here.
            layoutManager = LinearLayoutManager(this@YePinAddListFragment.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addCollaborationImageView -> {
                // Replacing the parent's fragmentLayout content removes this fragment itself. The
                // !! assumes a parent fragment exists.
                parentFragment!!.childFragmentManager.beginTransaction()
                        .replace(R.id.fragmentLayout, AddCooperationFragment()).commit()
            }
            R.id.articleImageView -> {
                parentFragment!!.childFragmentManager.beginTransaction()
                        .replace(R.id.fragmentLayout, ArticleFragment()).commit()
            }
        }
    }

    // The request does not depend on page; page is only passed back unchanged to onGetListResult.
    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
                ApiClient.getInstance().retrofit.create(JobApiService::class.java).getIndexAdv(6), object :
                        ApiObserver<ApiResponse>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failure reports a null list for the same page, so the caller gets a
                        // result in both outcomes.
                        onGetListResult(page, null)
                    }

                    override fun onSuccess(reponse: ApiResponse?) {
                        var list: MutableList<YePinAddListItem>? = null
                        // A null or unsuccessful response also yields a null list, the same as an
                        // error.
                        if (reponse != null && reponse.isSuccess()) {
                            list = reponse.dataList(YePinAddListItem::class.java)
                        }
                        onGetListResult(page, list)
                    }
                })
    }
}
