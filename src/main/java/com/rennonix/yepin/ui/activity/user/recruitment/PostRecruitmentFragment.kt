/*
 * Screen for writing a free-text recruitment post and sending it. onViewCreated sets up the status
 * bar, creates a progress dialog that cannot be cancelled, and sends back and post clicks through
 * onClick. Post refuses empty text, then shows the dialog and calls submitPost. submitPost sends
 * the text through submitFeedback, with 6 as the first argument and empty or null values for the
 * others. Both success and failure go to handleSubmitResult, which closes the dialog. On success
 * it also clears the text, finishes the activity and shows a success toast.
 */
package com.rennonix.yepin.ui.activity.user.recruitment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.yepin.R
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.base.ApiResponse
import api.JobApiService
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import com.rennonix.yepin.view.tab.ViewPagerFragment
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.fragment_post_recruitment.*

class PostRecruitmentFragment : ViewPagerFragment(), View.OnClickListener {
    // Created in onViewCreated, so it is already set by the time any click arrives.
    private var progressDialog: ProgressDialog? = null
    
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> {
                activity?.finish()
            }
            R.id.postTextView -> {
                // The check uses the raw text, so text made only of whitespace passes. The field's
                // hint is reused as the warning message.
                if (contentEditText.text.isEmpty()) {
                    ToastUtils.showToast(context, contentEditText.hint.toString())
                    return
                }
                progressDialog?.show()
                submitPost()
            }
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_post_recruitment, null)

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the dialog when the view goes away, so it does not stay on screen after a request
        // has been left pending.
        progressDialog?.dismiss()
    } 

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        StatusBarUtil.setLightMode(activity)
        StatusBarUtil.setColor(activity, Color.WHITE)
        
        progressDialog = ProgressDialog(context)
        // Because the dialog cannot be cancelled, the user cannot dismiss it while a request is
        // running. Only handleSubmitResult or onDestroyView closes it.
        progressDialog?.setCancelable(false)
        
        iv_back.setOnClickListener(this)
        postTextView.setOnClickListener(this)
    }
    
    private fun submitPost() {
        RxHelper.getInstance().subscribe(ApiClient.getInstance().retrofit.create(JobApiService::class.java)
            .submitFeedback(6, "", null, contentEditText.text.toString()), object : ApiObserver<ApiResponse>() {
            override fun onError(e: Throwable) {
                // super.onError runs first so ApiObserver's own error handling still happens.
                // After that the result is reported as a failure.
                super.onError(e)
                handleSubmitResult(false)
            }
            override fun onSuccess(obj: ApiResponse?) {
                handleSubmitResult(true)
            }
        })
    }

    private fun handleSubmitResult(ok: Boolean) {
        // If the fragment has left its activity before the response arrives, this returns before
        // touching the dialog or the synthetic views.
        activity?: return
        progressDialog?.dismiss()
        // On failure only the dialog is closed and the text is kept, so the user can tap post
        // again.
        if (ok) {
            contentEditText.text.clear()
            // Goes through the back button's click path, which finishes the activity. The success
            // toast then uses the activity reference that was checked above.
            iv_back.performClick()
            ToastUtils.showSuccessToast(activity, "提交成功")
        }
    }
}
