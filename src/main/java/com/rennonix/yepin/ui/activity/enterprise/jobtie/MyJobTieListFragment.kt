/*
 * Shows the records returned by getMyJobtie in a paged list fragment with a title bar, an add
 * button and a back button. Add starts the add screen with request code 1, and the adapter starts
 * the edit screen with code 2. An OK result for either code refreshes the list. Each page is
 * loaded through the same request and passed to the base class with its page number. The adapter
 * holds this fragment until onDestroy tells it to drop it.
 */
package com.rennonix.yepin.ui.activity.enterprise.jobtie

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.net.ApiRequest
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.jobtie.JobTie
import com.rennonix.yepin.ui.fragment.LoadListFragment

class MyJobTieListFragment : LoadListFragment<JobTie>(), View.OnClickListener {
    /**
     * Built with this fragment so that edit screens return their results to onActivityResult;
     * created once per fragment, not once per view.
     */
    private val adapter3 = MyJobTieListAdapter(this)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request codes: 1 = add, 2 = edit
        if((requestCode== 1 || requestCode== 2) && resultCode== Activity.RESULT_OK)
            onRefresh()
    }

    override fun onClick(view: View?) {
        val id = view?.id ?: return
        when (id) {
            R.id.addTextView->{
                // Code 1 marks the result as coming from the add screen.
                startActivityForResult(Intent(context, JobTieAddActivity::class.java), 1)
            }
            R.id.iv_back->{
                // Back finishes the whole host activity, not just this fragment.
                activity?.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the fragment is gone, display callbacks that are still pending stop touching the
        // adapter, and edit taps start nothing.
        adapter3.clearFragment()
    }

    override fun onGetList(page: Int) {
        // getMyJobtie takes no page argument; a null response reaches onGetListResult as a null
        // list.
        ApiRequest.subscribe(ApiRequest.getApiService().getMyJobtie(), object : ResultCallback<ApiResponse> {
            override fun onResult(response: ApiResponse?) {
                onGetListResult(page, response?.parseList(JobTie::class.java))
            }
        })
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        StatusBarUtil.setupStatusBar(activity)
        StatusBarUtil.setStatusBarColor(activity, resources.getColor(com.tencent.qcloud.tim.demo.R.color.titleColor))
        // The !! throws if the layout has no title TextView.
        requireView().findViewById<TextView>(R.id.tv_bar_title)!!.text = "我的店招"
        setupAdapter(adapter3)
        setLoadMode(true)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter3
        requireView().findViewById<TextView>(R.id.addTextView).setOnClickListener(this)
        // The !! throws if the layout has no back ImageView.
        requireView().findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
    }

    override fun getLayoutId()=R.layout.fragment_my_job_tie_list
}
