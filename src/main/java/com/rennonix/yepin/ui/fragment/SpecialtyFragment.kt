/*
 * Lets the user view and edit one free-text field, the resume's technique value, and send it back
 * to the server. initData fetches the base info and fills the input. The post button reads the
 * input and submits it, while the skip button closes the host activity without saving. Both
 * network callbacks return early once the fragment has no activity, and a successful submit shows
 * the server's message and then closes the activity.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.View
import api.JobApiService
import app.base.ApiResponse
import app.common.ResultCallback
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.ApiRequest
import app.net.RxHelper
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseFragment
import com.rennonix.yepin.bean.ResumeBean
import com.rennonix.yepin.widget.MClearEditText

class SpecialtyFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId() = R.layout.fragment_specialty

    override fun initData() {
        ApiRequest.subscribe(
            ApiRequest.getApiService().getBaseInfo(),
            object : ResultCallback<ApiResponse> {
                override fun onResult(response: ApiResponse?) {
                    // Return early when detached, because requireView below throws once the
                    // fragment's view is gone.
                    if (activity == null) return
                    val resumeBean = response?.parseObject(ResumeBean::class.java)
                    // A null response, a failed parse or a missing technique all fall back to an
                    // empty string.
                    requireView().findViewById<MClearEditText>(R.id.et_input)
                        .setText(resumeBean?.technique ?: "")
                }
            })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.skipTextView).setOnClickListener(this)
        requireView().findViewById<View>(R.id.postTextView).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.skipTextView -> {
                activity?.finish()
            }
            R.id.postTextView -> {
                submitTechnique()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun submitTechnique() {
        val paramsMap: MutableMap<String, Any> = mutableMapOf()
        // The field's current text is the whole payload, under the key technique, and it is sent
        // even when empty.
        paramsMap["technique"] =
            requireView().findViewById<MClearEditText>(R.id.et_input).text.toString()
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).editResumeInfo(paramsMap),
            object : ApiObserver<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    if (activity == null) return
                    ToastUtils.show(requireAttachedContext(), response!!.message())
                    activity?.finish()
                }
            })
    }
}
