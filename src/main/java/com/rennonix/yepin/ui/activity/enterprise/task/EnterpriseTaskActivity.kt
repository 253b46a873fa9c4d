/*
 * Hosts the enterprise's released-task record list and shows the task wallet balance above it. The
 * balance is fetched on every `onResume` and again whenever a release event arrives on the default
 * EventBus. Registration happens in `initView` and unregistration in `onDestroy`. Buttons lead to
 * the recharge screen and the release form, and the back arrow closes the activity.
 */
package com.rennonix.yepin.ui.activity.enterprise.task

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.ui.activity.enterprise.task.recharge.EnterpriseTaskRechargeActivity
import com.rennonix.yepin.ui.activity.enterprise.task.release.EnterpriseTaskReleaseActivity
import com.rennonix.yepin.ui.activity.enterprise.task.release.record.EnterpriseReleaseTaskRecordFragment

import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.stub.two.EnterpriseReleaseTaskEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseTaskActivity : BaseActivity(), View.OnClickListener {



    /**
     * Network callbacks can arrive after the activity is gone, so a destroyed activity ignores the
     * result.
     */
    private fun setBalanceText(balance: String?) {
        if (isDestroyed) {
            return
        }

        // A null balance, from an error or from a response without data, clears the text.
        findViewById<TextView>(R.id.balanceTextView).text = balance

    }

    private fun loadBalance() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .postTaskwalletBalance(), object : ApiObserver<ApiResponse>() {
                override fun onSuccess(data: ApiResponse?) {
                    setBalanceText(data?.getDataString())
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    setBalanceText(null)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enterprise_task
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setStatusBarColor(
            this,
            Color.WHITE
        )

        // The balance text is cleared until the first load from `onResume` finishes.
        setBalanceText(null)

        findViewById<TextView>(R.id.releaseTextView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.balanceLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        // The record fragment is placed with replace, so the container holds one instance.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentLayout, EnterpriseReleaseTaskRecordFragment()).commit()

        EventBus.getDefault().register(this)

    }

    override fun onClick(v: View?) {

        // The `!!` throws if a null view is passed. Only the three views registered in `initView`
        // reach this method.
        when (v!!.id) {
            R.id.balanceLayout -> {
                startActivity(Intent(this, EnterpriseTaskRechargeActivity::class.java))
            }

            R.id.releaseTextView -> {
                startActivity(Intent(this, EnterpriseTaskReleaseActivity::class.java))
            }

            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * The unregister pairs with the registration at the end of `initView`.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A release can happen while this activity stays in the back stack, and this handler refreshes
     * the balance for that case on top of the refresh in `onResume`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterpriseReleaseTaskEvent(event: EnterpriseReleaseTaskEvent) {
        loadBalance()
    }

    override fun onResume() {
        super.onResume()
        loadBalance()
    }

}
