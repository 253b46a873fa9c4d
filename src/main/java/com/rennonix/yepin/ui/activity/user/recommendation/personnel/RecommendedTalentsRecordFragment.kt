/*
 * Shows a paged list of the user's recommended-talent records and lets the user edit a record.
 * onGetList requests one page by UID and page number and passes the parsed list to onGetListResult
 * from LoadListFragment. initView connects the row's modify icon to EditRecommendedTalentsActivity
 * with request code 1, and records the tapped item in selectedRecord. When that activity returns a
 * record under "data", onActivityResult puts it in place of the tapped row.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.personnel

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennonix.yepin.R
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.net.ApiRequest
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.recommendation.RecommendationTalentsRecord
import com.rennonix.yepin.ui.fragment.LoadListFragment
import kotlinx.android.synthetic.main.fragment_load_list.*

class RecommendedTalentsRecordFragment : LoadListFragment<RecommendationTalentsRecord>() {
    // Holds the record that was tapped for editing, so the returned copy can be matched to its row
    // with indexOf. That match depends on equals of RecommendationTalentsRecord.
    private var selectedRecord: RecommendationTalentsRecord? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            // The cast to a nullable type gives null when there is no intent or no "data" extra.
            // resultCode is not checked, so any return that carries a record replaces the row.
            val item = data?.getSerializableExtra("data") as RecommendationTalentsRecord?
            if (item != null) {
                // If the list was reloaded after the tap and the old record is gone, indexOf gives
                // -1 and nothing changes. A null adapter or data list also becomes -1.
                val pos = adapter?.data?.indexOf(selectedRecord) ?: -1
                if (pos>=0) adapter?.setData(pos, item)
            }
        }
    }
    
    override fun onGetList(page: Int) {
        ApiRequest.subscribe(ApiRequest.getApiService().getMyReferrerPerson(UID, page), object : ResultCallback<ApiResponse>{
            override fun onResult(obj: ApiResponse?) {
                // A null response passes a null list to onGetListResult, together with the same
                // page number.
                onGetListResult(page, obj?.getList(RecommendationTalentsRecord::class.java))
            }
        })
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val adapter = RecommendedTalentsRecordListAdapter()
        // Only clicks on modifyImageView do anything. The adapter forwards those clicks only for
        // rows with audit code 2.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            if (view.id == R.id.modifyImageView) {
                selectedRecord = item
                startActivityForResult(Intent(activity, EditRecommendedTalentsActivity::class.java).putExtra("data", item), 1)
            }
        }
        super.initView(rootView, savedInstanceState)
        setupAdapter(adapter)
        setLoadMode(true)

        super.initView(rootView, savedInstanceState)
        StatusBarUtil.setLightMode(activity)
        StatusBarUtil.setColor(activity, Color.WHITE)

        contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        contentRecyclerView.adapter = adapter
    }
}
