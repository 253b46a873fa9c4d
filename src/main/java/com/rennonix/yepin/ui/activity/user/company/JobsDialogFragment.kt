/*
 * Bottom-anchored dialog that lists a company's jobs in a child `ListFragment` and reports the one
 * picked. Callers set `onResult`, `hintText` and `companyId` before showing it. These values are
 * read in `onViewCreated`, so later changes have no effect on the open dialog.
 */
package com.rennonix.yepin.ui.activity.user.company

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BottomInDialogFragment
import com.rennonix.yepin.bean.JobBean
import app.common.ResultCallback

class JobsDialogFragment :  BottomInDialogFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jobs_list, null)
    }

    var onResult: ResultCallback<JobBean>? = null
    var hintText: String? = null
    var companyId: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog?.window as Window).run {
            decorView.setPadding(0,0,0,0)
            with(attributes) {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                // Written back to the window, since changes to the attributes object alone are not
                // applied.
                this@run.attributes = this
            }
            // Let the dialog take focus so the keyboard can be shown
            clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }

        view.findViewById<View>(R.id.closeTextView).setOnClickListener(this)
        view.findViewById<TextView>(R.id.hintTextView).text = hintText

        // The child fragment gets the company id and a callback. A pick closes this dialog first,
        // then forwards the job to the caller's `onResult`.
        childFragmentManager.beginTransaction().replace(R.id.fragmentLayout, ListFragment().also {
            it.companyId = companyId
            it.onResult = object : ResultCallback<JobBean> {
                override fun onResult(jobBean: JobBean?) {
                    dismiss()
                    this@JobsDialogFragment.onResult?.onResult(jobBean)
                }
            }
        }).commit()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeTextView -> dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
