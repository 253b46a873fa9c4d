/*
 * Lets an enterprise top up its task account by entering an amount and choosing one of three
 * payment methods. On start it loads the company profile, whose id goes into every charge request,
 * and shows the recharge-record list fragment. The pay button reads the amount and dispatches on
 * whichever method view is selected. Each method posts a payCharge request. The bank method then
 * opens the corporate-transfer screen, while the other two pass the server's order data to a
 * handler from PaymentFactory, kept in the single payment field. Network callbacks return early
 * once the activity is destroyed, and a successful payment posts RechargeRecordChangeEvent on
 * EventBus.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.recharge

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.alibaba.fastjson.JSON
import com.cc.pay.info.WeiXinPayInfo
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.enterprise.task.RechargeRecordChangeEvent
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.http.ApiException
import com.rennonix.yepin.ui.activity.enterprise.task.recharge.record.EnterpriseTaskRechargeRecordListFragment
import com.rennonix.yepin.widget.ProgressDialog
import app.pay.core.PayHandler as Payment
import app.pay.core.PayFactory as PaymentFactory
import app.pay.core.PayCallback
import app.base.ApiResponse
import app.common.CompanyUtils
import app.common.ResultCallback
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.ApiRequest
import kotlinx.android.synthetic.main.activity_enterprise_task_recharge.*
import org.greenrobot.eventbus.EventBus

class EnterpriseTaskRechargeActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_enterprise_task_recharge

    override fun initView() {
        StatusBarUtil.setImmersive(this)
        StatusBarUtil.setColor(this, Color.WHITE)

        // Created before loadCompanyInfo and the recharge calls, which show it. It is
        // non-cancelable, so the user cannot dismiss it while a request is pending.
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        tv_bar_title.text = "账户充值"

        // Selecting WeChat by default means one method is selected from the start, so the when in
        // the pay branch matches a case.
        selectPayType(wxPayImageView)

        transferAccountsImageView.setOnClickListener(this)
        aliPayImageView.setOnClickListener(this)
        wxPayImageView.setOnClickListener(this)
        payTextView.setOnClickListener(this)
        iv_back.setOnClickListener(this)

        // company stays null until this request succeeds, so a charge made before then sends a
        // null company id.
        loadCompanyInfo()

        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentLayout, EnterpriseTaskRechargeRecordListFragment()
        ).commit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.wxPayImageView -> selectPayType(wxPayImageView)
            R.id.aliPayImageView -> selectPayType(aliPayImageView)
            R.id.transferAccountsImageView -> selectPayType(transferAccountsImageView)
            R.id.payTextView -> {

                // Blank or non-numeric text throws, and the exception is swallowed, leaving quota
                // at 0 so the prompt below fires. For example, "abc" gives 0 and shows the toast,
                // while "12.5" gives 12.5f.
                var quota = 0f
                try {
                    quota = quotaEditText.text.toString().toFloat()
                } catch (e: Throwable) {

                }

                // Also rejects negative input such as "-3".
                if (quota <= 0) {
                    ToastUtils.show(this, "请输入金额")
                    return
                }

                when {
                    wxPayImageView.isSelected -> {
                        rechargeByWechat(quota)
                    }
                    aliPayImageView.isSelected -> {
                        rechargeByAlipay(quota)
                    }
                    transferAccountsImageView.isSelected -> {
                        rechargeByBank(quota)
                    }
                }
            }

            R.id.iv_back -> finish()
        }
    }


    /**
     * Marks only the passed view as selected, shows its tick image and hides the other two. The
     * two lists pair up by index, so their orders must match. Passing a view that is not in the
     * list deselects all three, and pay then does nothing.
     */
    fun selectPayType(viewWillSelect: View) {

        val viewList = listOf(wxPayImageView, aliPayImageView, transferAccountsImageView)
        val selectViewList = listOf(
            wxPaySelectImageView,
            aliPaySelectImageView,
            transferAccountsSelectImageView
        )

        val count = viewList.size
        for (index in 0 until count) {
            viewList[index].isSelected = viewList[index] == viewWillSelect
            val currentSelectView = selectViewList[index]
            currentSelectView.visibility = if (viewList[index].isSelected) View.VISIBLE else View.GONE
        }
    }

    /**
     * On a non-null result this opens the transfer screen. On a null result it only dismisses the
     * dialog.
     */
    fun rechargeByBank(quota: Float) {
        progressDialog?.show()
        val apiService = ApiRequest.getApiService()
        ApiRequest.subscribe(apiService.payCharge(
            quota, "bank",
            UID, "app",
            company?.id
        ), object :
            ResultCallback<ApiResponse> {
            override fun onResult(result: ApiResponse?) {

                // Skipping the dismiss here is harmless because onDestroy already dismisses the
                // dialog.
                if (isDestroyed) {
                    return
                }

                progressDialog?.dismiss()
                if (result != null) {
                    val intent = Intent(this@EnterpriseTaskRechargeActivity, EnterpriseTaskRechargeCorporateTransferActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    fun rechargeByWechat(quota: Float) {
        progressDialog?.show()
        val apiService = ApiRequest.getApiService()
        ApiRequest.subscribe(apiService.payCharge(
            quota, "wechat",
            UID, "app",
            company?.id
        ), object :
            ResultCallback<ApiResponse> {
            override fun onResult(result: ApiResponse?) {

                if (isDestroyed) {
                    return
                }

                progressDialog?.dismiss()
                if (result != null) {
                    val weiXinPayInfo = result.parseData(
                        WeiXinPayInfo::class.java
                    )
                    // Releases the handler from any earlier attempt before creating a new one, so
                    // only one is held and onDestroy has just that one to release.
                    payment?.destroy()
                    // 1 selects the WeChat payment channel
                    payment = PaymentFactory.create(1)
                    payment?.pay(this@EnterpriseTaskRechargeActivity, weiXinPayInfo, object : PayCallback {
                        override fun onSuccess() {
                            ToastUtils.show(this@EnterpriseTaskRechargeActivity, "支付成功")
                            // Only the success path posts this event; cancelling or failing leaves
                            // subscribers unnotified.
                            EventBus.getDefault().post(RechargeRecordChangeEvent())
                        }

                        // Cancelling is silent: no toast and no event.
                        override fun onCancel() {}

                        override fun onError(errorMessage: String?) {

                            // onSuccess has no such check, so its toast and event run even after
                            // the activity is destroyed.
                            if (isDestroyed) {
                                return
                            }

                            ToastUtils.show(this@EnterpriseTaskRechargeActivity, errorMessage)
                        }
                    })
                }
            }
        })
    }


    fun rechargeByAlipay(quota: Float) {
        progressDialog?.show()
        val apiService = ApiRequest.getApiService()
        ApiRequest.subscribe(apiService.payCharge(
            quota, "alipay",
            UID, "app",
            company?.id
        ), object :
            ResultCallback<ApiResponse> {
            override fun onResult(result: ApiResponse?) {

                if (isDestroyed) {
                    return
                }

                progressDialog?.dismiss()
                if (result != null) {
                    // Unlike the WeChat path, the raw data string is passed to the handler without
                    // parsing it into an object.
                    val orderSttring = result.getData()
                    payment?.destroy()
                    // 2 selects the Alipay payment channel
                    payment = PaymentFactory.create(2)
                    payment?.pay(this@EnterpriseTaskRechargeActivity, orderSttring, object : PayCallback {
                        override fun onSuccess() {
                            ToastUtils.show(this@EnterpriseTaskRechargeActivity, "支付成功")
                            EventBus.getDefault().post(RechargeRecordChangeEvent())
                        }

                        override fun onCancel() {}

                        override fun onError(errorMessage: String?) {

                            if (isDestroyed) {
                                return
                            }

                            ToastUtils.show(this@EnterpriseTaskRechargeActivity, errorMessage)
                        }
                    })
                }
            }
        })
    }

    /**
     * Holds the handler while the asynchronous payment runs, so it can be destroyed when replaced
     * or in onDestroy.
     */
    private var payment: Payment? = null

    fun loadCompanyInfo() {

        progressDialog?.show()

        val apiService = ApiRequest.getApiService()
        // Sent with an empty map; only the returned data is used, parsed into company.
        ApiRequest.subscribeWithError(apiService.updateCompanyProfile(mutableMapOf<String, Any>()),
            object : ResultCallback<ApiResponse> {
                override fun onResult(result: ApiResponse?) {

                    if (isDestroyed) {
                        return
                    }

                    progressDialog?.dismiss()
                    company = result?.parseData(CompanyBean::class.java)
                }
            },
            object : ResultCallback<Throwable> {
                override fun onResult(error: Throwable?) {

                    if (isDestroyed) {
                        return
                    }

                    progressDialog?.dismiss()

                    // Only an ApiException that carries a body is inspected. Any other failure
                    // just dismisses the dialog and leaves company null.
                    if (error is ApiException && error.data != null) {
                        var result: ApiResponse? = null
                        // A body that cannot be parsed is ignored: result stays null and nothing
                        // further happens.
                        try {
                            result = JSON.parseObject(error.data,
                                ApiResponse::class.java)
                        } catch (ignored: Throwable) {

                        }
                        // No company data yet: the base info has to be filled in first
                        if (result != null && result.getData() == null) {
                            onToEditBaseInfo()
                        }
                    }
                }
            }
        )
    }

    /**
     * Opens the company edit screen and finishes this activity, so it is removed from the back
     * stack.
     */
    fun onToEditBaseInfo() {
        CompanyUtils.openEnterpriseEdit(this)
        finish()
    }

    /**
     * Set by loadCompanyInfo, and null until then or after a failed load.
     */
    private var company: CompanyBean? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * Releases the payment handler and dismisses the dialog so neither outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        payment?.destroy()
        progressDialog?.dismiss()
    }

}
