/*
 * Shows the JobTie index in a paged list fragment and hands each parsed response to the base class
 * along with the requested page number. A fragment argument decides whether the add button is
 * visible. Tapping that button sends users with an empty token to login and everyone else to the
 * add screen. The fragment owns a progress dialog and the adapter, and on view teardown it closes
 * both its own dialogs and the adapter's map dialog.
 */
package com.rennonix.yepin.ui.activity.enterprise.jobtie

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiResponse
import app.common.ResultCallback
import app.net.ApiRequest
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.enterprise.jobtie.JobTie
import com.rennonix.yepin.ui.fragment.LoadListFragment
import com.rennonix.yepin.ui.login.LoginActivity
import com.rennonix.yepin.widget.ProgressDialog

class JobTieListFragment : LoadListFragment<JobTie>(), View.OnClickListener {
    private var progressDialog: ProgressDialog?=null
    private var dialog: Dialog?=null
    /**
     * Created with the fragment rather than the view, so it outlives a single view; teardown only
     * closes its dialog.
     */
    private val adapter2 = JobTieListAdapter()

    override fun onClick(view: View?) {
        val id = view?.id ?: return
        when (id) {
            R.id.addImageView -> {
                // An empty token leads to the login screen instead of the add screen.
                if (TOKEN.isEmpty()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(context, JobTieAddActivity::class.java))
                }
            }
        }
    }

    /**
     * Dismissing here keeps the dialogs from staying on screen after the list view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        progressDialog?.dismiss()
        adapter2.dismissDialog()
    }

    override fun onGetList(page: Int) {
        // getJobtieIndex takes no page argument, so every page number is paired with the same
        // request; a null response reaches onGetListResult as a null list.
        ApiRequest.subscribe(ApiRequest.getApiService().getJobtieIndex(), object : ResultCallback<ApiResponse> {
            override fun onResult(response: ApiResponse?) {
                onGetListResult(page, response?.parseList(JobTie::class.java))
            }
        })
    }

    override fun initView(view: View, bundle: Bundle?) {
        // Missing arguments or a missing key both default to false, which hides the add button.
        showCanEdit = arguments?.getBoolean("isShowCanEdit",false)?:false
        requireView().findViewById<ImageView>(R.id.addImageView).visibility = if (showCanEdit) View.VISIBLE else View.GONE
        super.initView(view, bundle)
        // Non-cancelable, so a back press does not close it; this fragment only dismisses it in
        // onDestroyView.
        progressDialog = ProgressDialog(context)
        progressDialog?.setCancelable(false)
        setupAdapter(adapter2)
        setLoadMode(true)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).adapter = adapter2
        requireView().findViewById<ImageView>(R.id.addImageView).setOnClickListener(this)
    }

    override fun getLayoutId()=R.layout.fragment_job_tie_list

    /**
     * Assigned from the arguments in initView before anything reads it.
     */
    private var showCanEdit: Boolean = false
}
