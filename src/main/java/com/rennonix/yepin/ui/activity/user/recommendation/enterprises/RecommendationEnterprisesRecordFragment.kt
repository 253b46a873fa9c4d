/*
 * Lists the enterprises the user has recommended, page by page, using the same request, parse and
 * onGetListResult path as the income record list. Tapping an entry's right button stores that
 * entry in selectRecord. It then starts EditRecommendedEnterprisesActivity with the entry under
 * the "data" extra and request code 1. When a result for request code 1 returns a record under
 * "data", the adapter entry equal to selectRecord is replaced by it in place.
 */
package com.rennonix.yepin.ui.activity.user.recommendation.enterprises

import android.annotation.SuppressLint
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.user.recommendation.RecommendationEnterprisesRecord
import com.rennonix.yepin.ui.fragment.LoadListFragment
import kotlinx.android.synthetic.main.fragment_load_list.*

@SuppressLint("SetTextI18n")
class RecommendationEnterprisesRecordFragment : LoadListFragment<RecommendationEnterprisesRecord>(),
    View.OnClickListener {

    // Holds the entry being edited. It is set on the button tap and read when the result arrives
    // to find which row to replace, and the lookup goes by indexOf, so by the record's equals.
    private var selectRecord: RecommendationEnterprisesRecord? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1, the edit launch below, is handled here. The row changes whenever
        // the returned intent carries a record, whatever resultCode is.
        if (requestCode == 1) {
            val record: RecommendationEnterprisesRecord? =
                data?.run { getSerializableExtra("data") as RecommendationEnterprisesRecord? }
            // Replace the edited entry in place
            record?.let { recommendationEnterprisesRecord ->
                val index = adapter?.data?.indexOf(selectRecord) ?: -1
                /**
                 * If no entry equals selectRecord, or selectRecord is null, index is -1 and the
                 * list is left unchanged.
                 */
                if (index >= 0)
                    adapter?.setData(index, recommendationEnterprisesRecord)
            }
        }
    }

    override fun onGetList(page: Int) {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getMyReferrerCompany(
                UID,
                page
            ),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(apiResponse: ApiResponse?) {
                    onGetListResult(page, apiResponse?.parseList(RecommendationEnterprisesRecord::class.java))
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    onGetListResult(page, null)
                }
            })
    }

    @SuppressLint("SimpleDateFormat")
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        val adapter = RecommendationEnterprisesRecordListAdapter()
        // The adapter wires the right button to this listener while binding an entry with audit
        // state 2.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads from the adapter captured in initView rather than from adapter1. The
                // adapter passes itself as adapter1, so both refer to the same list.
                val record = adapter.getItem(position)
                if (view.id == R.id.listItemRightButton) {
                    selectRecord = record
                    // Request code 1 ties this launch to the branch in onActivityResult.
                    startActivityForResult(
                        Intent(activity, EditRecommendedEnterprisesActivity::class.java).putExtra(
                            "data",
                            record
                        ),
                        1
                    );
                }

            }

        })
        setupAdapter(adapter)
        setLoadMode(true)
        super.initView(contentView, savedInstanceState)

        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecyclerView.adapter = adapter


    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
