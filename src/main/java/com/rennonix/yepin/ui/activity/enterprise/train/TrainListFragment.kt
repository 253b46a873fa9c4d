/*
 * Shows the paged list of training posts, with a back button and an add button that opens
 * TrainAddActivity. initView hands a TrainListAdapter to the LoadListFragment base and also sets
 * it on the RecyclerView. onGetList fetches one page for the skip it is given and returns the
 * result, or null on failure, through onGetListResult with that same skip.
 */
package com.rennonix.yepin.ui.activity.enterprise.train

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.enterprise.train.Train
import com.rennonix.yepin.ui.fragment.LoadListFragment
import kotlinx.android.synthetic.main.fragment_enterprise_train_list.*
import retrofit2.Retrofit
import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.StatusBarUtil

class TrainListFragment : LoadListFragment<Train>(), View.OnClickListener {

    override fun getLayoutId(): Int
        = R.layout.fragment_enterprise_train_list

    override fun onClick(p0: View?) {
        when (p0?.id) {
            // Back closes the hosting activity, not just this fragment.
            R.id.iv_back -> {
                activity?.finish()
            }

            R.id.addImageView -> {
                startActivity(Intent(activity, TrainAddActivity::class.java))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        StatusBarUtil.initStatusBar(activity)
        StatusBarUtil.setStatusBarColor(activity, 0xffffffff.toInt())

        tv_bar_title.text = "培训招生"
        // The same adapter instance goes to setupAdapter and to the RecyclerView, so the base
        // class and the list share it.
        val adapter = TrainListAdapter()
        setupAdapter(adapter)
        setLoadMode(true)

        contentRecyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        contentRecyclerView.adapter = adapter

        iv_back.setOnClickListener(this)
        addImageView.setOnClickListener(this)
    }

    /**
     * Both a request error and a null body report null, always paired with the skip that was
     * requested.
     */
    override fun onGetList(skip: Int) {
        val retrofit: Retrofit = ApiClient.getInstance().retrofit
        val apiService: JobApiService = retrofit.create(JobApiService::class.java)
        RxHelper.getInstance().subscribe(
            apiService.getTrainList(skip),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onGetListResult(skip, null)
                }

                override fun onSuccess(body: ApiResponse?) {
                    val trains = body?.parseList(Train::class.java)
                    onGetListResult(skip, trains)
                }
            })
    }
}
