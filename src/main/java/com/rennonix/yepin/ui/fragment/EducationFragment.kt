/*
 * Lists the candidate's education entries through LoadListFragment and leads on to the next
 * screen. onGetList fetches the whole list, sending no page index in the request. It reports the
 * result with onGetListResult, passing null when the call fails or the response is unsuccessful.
 * An RxBus subscription keyed by ExperienceNodeProvider.refreshAction reloads the list when code 1
 * arrives. onDestroy unsubscribes with the same key and observable.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.EducateBean
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.adapter.user.EducationAdapter
import api.JobApiService
import app.base.ApiResponse
import app.base.ValueObserver
import app.common.RxBus
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.resume.experience.ExperienceNodeProvider
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_education.*

/**
 * EducationFragment giao diện lấy thông tin học vấn của ứng viên
 */
class EducationFragment : LoadListFragment<EducateBean>(), View.OnClickListener {
    /**
     * Luồng RxBus dùng để nhận mã kết quả và làm mới danh sách
     */
    var resultSubject: Observable<Int>? = null

    /**
     * Load danh sách học vấn
     */
    override fun onGetList(pageIndex: Int) {
        // getEducationList takes no page, so every call returns the full list; pageIndex is only
        // echoed back to onGetListResult.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).getEducationList(),
            object : ApiObserver<ApiResponse>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onGetListResult(pageIndex, null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    // An unsuccessful response is treated like an error: null is reported instead
                    // of a partial list.
                    val data = if (response?.isSuccess() == true) {
                        response.getList(EducateBean::class.java)
                    } else null
                    onGetListResult(pageIndex, data)
                }
            }
        )
    }

    /**
     * Hàm khởi tạo các View như [contentRecyclerView], [nextTextView], ...
     */
    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        val educationAdapter = EducationAdapter()
        setupAdapter(educationAdapter)

        contentRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        contentRecyclerView.adapter = educationAdapter

        // The observable is kept so onDestroy can hand the same object back to unsubscribe.
        resultSubject = RxBus.getInstance()?.subscribe(
            ExperienceNodeProvider.refreshAction,
            Int::class.java
        )

        resultSubject?.subscribe(object : ValueObserver<Int>() {
            override fun onValue(resultCode: Int) {
                // Any code other than 1 is ignored.
                if (resultCode == 1) {
                    onRefresh()
                }
            }
        })
        nextTextView.setOnClickListener(this)
        skipTextView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Next and Skip both open HomeSecondActivity with type 11 and do nothing else
            // different.
            R.id.nextTextView,
            R.id.skipTextView -> {
                startActivity(
                    Intent(requireAttachedContext(), HomeSecondActivity::class.java)
                        .putExtra("title", "工作经历")
                        .putExtra("type", 11)
                )
                // Finishes the host activity, so Back from the next screen does not return here.
                activity?.finish()
            }
        }
    }

    /**
     * Hủy đăng ký RxBus khi fragment bị hủy
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance()?.unsubscribe(
            ExperienceNodeProvider.refreshAction,
            resultSubject
        )
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_education
}
