/*
 * Shows the bank account to use for a corporate transfer, lets the user copy it, and displays the
 * task wallet balance. The balance loads on open and again on each pull-to-refresh. Both success
 * and error results go through showBalance, which stops the refresh spinner.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.recharge

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import kotlinx.android.synthetic.main.activity_enterprise_task_recharge_corporate_transfer.*

class EnterpriseTaskRechargeCorporateTransferActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_enterprise_task_recharge_corporate_transfer

    override fun initView() {

        StatusBarUtil.setImmersive(this)
        StatusBarUtil.setColor(this, Color.WHITE)

        refreshLayout.setColorSchemeResources(R.color.main_color)
        refreshLayout.setOnRefreshListener { loadBalance() }
        // Clears the balance text first; because showBalance turns refreshing off, the spinner is
        // turned back on only after this call.
        showBalance(null)
        refreshLayout.isRefreshing = true
        loadBalance()

        // The same literal is copied in onClick, so both must be changed together.
        accountNumberTextView.text = "1234 5678 9012 34"
        copyTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.copyTextView -> {
                val cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.text = "1234 5678 9012 34"
                ToastUtils.show(this, "已复制到剪贴板")
            }

            R.id.iv_back -> finish()
        }

    }

    // Null content empties the text view. The destroyed check stops view updates after the
    // activity is gone.
    fun showBalance(content: String?) {

        if (isDestroyed) {
            return
        }

        refreshLayout.isRefreshing = false
        balanceTextView.text = content
    }

    fun loadBalance() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java).postTaskwalletBalance(),
            object : ApiObserver<ApiResponse?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the balance text is cleared and the spinner stops, after the base
                    // observer's own error handling.
                    showBalance(null)
                }

                override fun onSuccess(result: ApiResponse?) {
                    showBalance(result?.getData())
                }
            }
        )
    }

}
