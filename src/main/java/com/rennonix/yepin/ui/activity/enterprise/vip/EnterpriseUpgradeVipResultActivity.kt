/*
 * Shows the result of an enterprise package order whose id comes in the "oid" extra. It polls the
 * order endpoint once a second until the order reports "paid", then swaps the waiting layout for a
 * summary of the order. loadOrder and showOrderResult call each other through the shared handler,
 * and onDestroy clears that handler so the loop ends with the screen. The add-jobs button shows
 * the blocking progress dialog and asks the estimate endpoint through OrderEstimateCallback. It
 * opens the job-adding screen only when the estimate allows it.
 */
package com.rennonix.yepin.ui.activity.enterprise.vip

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.view.View

import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.CompanyEstimate
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.enterprise.vip.VipOrder
import com.rennonix.yepin.ui.activity.HomeSecondActivity
import com.rennonix.yepin.ui.activity.MainActivity
import com.rennonix.yepin.widget.ProgressDialog

import api.JobApiService
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils

import kotlinx.android.synthetic.main.activity_enterprise_upgrade_vip_result.*

import java.text.SimpleDateFormat
import java.util.Date

class EnterpriseUpgradeVipResultActivity : BaseActivity(), View.OnClickListener {

    /**
     * Made non-cancelable in initView so the user cannot dismiss it while the estimate request is
     * pending; the click callback checks whether it is still showing before it acts.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Null when the intent has no "oid" extra; passed unchanged to every poll request.
     */
    var orderId: String? = null

    /**
     * Created on the thread that constructs the activity, so the delayed polls run there; all
     * pending posts are dropped in onDestroy.
     */
    val handler = Handler()

    override fun getLayoutId() = R.layout.activity_enterprise_upgrade_vip_result

    override fun initView() {
        StatusBarUtil.setImmersive(this)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)

        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        orderId = intent?.getStringExtra("oid")
        // The waiting layout stays visible until a poll returns a paid order.
        successLayout.visibility = View.GONE
        confirmLayout.visibility = View.VISIBLE
        loadOrder()

        toAddJobsTextView.setOnClickListener(this)
        toMainTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    private fun loadOrder() {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)

        // Each poll builds a fresh call for the same order id.
        val call = service.getCompanySetmealOrder(orderId)
        RxHelper.getInstance().subscribe(call, object : ApiObserver<ApiResponse>() {
            override fun onSuccess(t: ApiResponse?) {
                showOrderResult(t?.parseData<VipOrder>(VipOrder::class.java))
            }

            // A failed request is handled like an unpaid order, so network errors also lead to
            // another poll one second later.
            override fun onError(e: Throwable) {
                super.onError(e)
                showOrderResult(null)
            }
        })
    }

    private fun showOrderResult(order: VipOrder?) {
        // Ends the poll chain: once the activity is destroyed, no view is touched and no new retry
        // is posted.
        if (isDestroyed) return
        if (order != null && order.status == "paid") {
            successLayout.visibility = View.VISIBLE
            confirmLayout.visibility = View.GONE
            // Order timestamps are in seconds and Date expects milliseconds, so 1700000000 becomes
            // 1700000000000.
            dateTextView.text =
                    SimpleDateFormat("yyyy年MM月dd日").format(Date(order.setMealEndTime * 1000L))
            orderNumberTextView.text = order.oid
            priceTextView.text = order.payAmount.toString()
            timeTextView.text =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(order.createTime * 1000L))
        } else {
            // Poll again until the order is reported as paid.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    loadOrder()
                }
            }, 1000)
        }
    }

    /**
     * Wraps the caller's callback so a success passes the response through and any error arrives
     * as null.
     */
    private fun fetchEstimate(callback: ResultCallback<ApiResponse>) {
        val service = ApiClient.getInstance().retrofit.create(JobApiService::class.java)
        val call = service.getCompanyEstimate()
        RxHelper.getInstance().subscribe(call, OrderEstimateCallback(callback))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toMainTextView -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
            R.id.toAddJobsTextView -> {
                progressDialog?.show()
                fetchEstimate(object : ResultCallback<ApiResponse> {
                    override fun onResult(response: ApiResponse?) {
                        if (isDestroyed) return
                        // Proceeds only while the dialog is still up, so a result that arrives
                        // after the dialog was dismissed is ignored.
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                            // A null or unsuccessful response just closes the dialog, with no
                            // message.
                            if (response != null && response.isSuccess()) {
                                val estimate =
                                        response.parseData<CompanyEstimate>(CompanyEstimate::class.java)
                                // Only isAdd equal to 1 opens the job-adding screen
                                // (HomeSecondActivity with type 55) and closes this one. Any other
                                // estimate shows its msg, or the shared error prompt when the
                                // estimate or its msg is null.
                                if (estimate != null && estimate.isAdd == 1) {
                                    startActivity(Intent(this@EnterpriseUpgradeVipResultActivity, HomeSecondActivity::class.java)
                                            .putExtra("title", "添加职位")
                                            .putExtra("type", 55))
                                    finish()
                                } else {
                                    ToastUtils.showMessage(this@EnterpriseUpgradeVipResultActivity, estimate?.msg ?: REQUEST_ERROR_PROMPT)
                                }
                            }
                        }
                    }
                })
            }
            R.id.iv_back -> finish()
        }
    }

    /**
     * Dismissing the dialog keeps its window from outliving the activity, and removing all handler
     * messages cancels a poll still waiting out its one-second delay.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
    }
}
