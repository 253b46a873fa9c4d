/*
 * Runs the enterprise VIP upgrade screen, where the user picks WeChat Pay, Alipay or bank transfer
 * and places an order for the yearly package. Each request method first posts an empty map to
 * updateCompanyProfile to get the CompanyBean. It then calls paySetmeal with that company's id and
 * uid and a channel string, so the two calls are always chained. Results come back through the
 * companion dispatch functions to the payWith methods and showTransferResult, which check
 * isDestroyed and dismiss the shared progressDialog that onClick showed. The payHandler field
 * holds the active payment handler, so that a new payment or onDestroy can release it.
 */
package com.rennonix.yepin.ui.activity.enterprise.vip

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import api.JobApiService
import app.base.ApiResponse
import app.common.StatusBarUtil
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import app.pay.core.PayFactory
import app.pay.core.PayHandler
import com.cc.pay.info.WeiXinPayInfo
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.bean.enterprise.vip.AliPay
import com.rennonix.yepin.view.CustomRoundAngleImageView
import com.rennonix.yepin.widget.ProgressDialog
import kotlinx.android.synthetic.main.activity_enterprise_upgrade_vip.*
import java.util.LinkedHashMap

class EnterpriseUpgradeVipActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shown when pay is tapped and dismissed by payWithAliPay, payWithWeChat and
     * showTransferResult. It is created non-cancelable in initView, so back cannot close it
     * mid-request.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Handler from the most recent payment, replaced on each new payment and destroyed in
     * onDestroy.
     */
    private var payHandler: PayHandler? = null

    /**
     * Two chained requests: the company lookup, then an Alipay order of 1200 for that company. Any
     * failure or null response reaches payWithAliPay as null, which only hides the progress
     * dialog.
     */
    fun requestAliPayOrder() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit
                .create(JobApiService::class.java)
                .updateCompanyProfile(LinkedHashMap()), object : ApiObserver<ApiResponse>() {

                override fun onError(e: Throwable) {
                    super.onError(e)

                    dispatchAliPay(this@EnterpriseUpgradeVipActivity, null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    // A null response leaves bean null, so paySetmeal is still sent, with null id
                    // and uid, instead of being skipped.
                    val bean: CompanyBean? =
                        if (response != null)
                            response.getData(CompanyBean::class.java)
                        else null
                    RxHelper.getInstance().subscribe(
                        ApiClient.getInstance().retrofit
                            .create(JobApiService::class.java)
                            .paySetmeal(1200.toString(), "alipay", bean?.id, bean?.uid, "app"),
                        object : ApiObserver<ApiResponse>() {

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                dispatchAliPay(this@EnterpriseUpgradeVipActivity, null)
                            }

                            override fun onSuccess(response: ApiResponse?) {
                                dispatchAliPay(
                                    this@EnterpriseUpgradeVipActivity, if (response != null)
                                        response.getData(AliPay::class.java)
                                    else null
                                )
                            }
                        })
                }
            })
    }

    fun payWithAliPay(pay: AliPay?) {
        // Network callbacks can arrive after the activity is gone; returning here avoids touching
        // its dialog or starting the SDK on a destroyed activity.
        if (isDestroyed) return
        // Dismissed before the null check, so a failed order still clears the blocking dialog.
        progressDialog?.dismiss()
        if (pay != null) {
            // The previous handler is released before a new one replaces it, so at most one
            // handler stays alive and onDestroy only has to release the current one.
            payHandler?.destroy()
            // channel 2: Alipay
            val handler = PayFactory.create(2)
            // AliPayCallback keeps the AliPay bean so that a success can open the result page with
            // its oid.
            handler.pay(this, pay.aliPay, AliPayCallback(pay, this))
            this.payHandler = handler
        }
    }

    /**
     * Same company lookup as the other orders, but with channel "bank". The order response body is
     * never read; only success or failure reaches showTransferResult.
     */
    fun requestBankOrder() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit
                .create(JobApiService::class.java)
                .updateCompanyProfile(LinkedHashMap()), object : ApiObserver<ApiResponse>() {

                override fun onError(e: Throwable) {
                    super.onError(e)

                    dispatchAliPay(this@EnterpriseUpgradeVipActivity, null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    val bean: CompanyBean? =
                        if (response != null)
                            response.getData(CompanyBean::class.java)
                        else null
                    RxHelper.getInstance().subscribe(
                        ApiClient.getInstance().retrofit
                            .create(JobApiService::class.java)
                            .paySetmeal(1200.toString(), "bank", bean?.id, bean?.uid, "app"),
                        object : ApiObserver<ApiResponse>() {

                            override fun onError(e: Throwable) {
                                super.onError(e)

                                dispatchTransferResult(this@EnterpriseUpgradeVipActivity, false)
                            }

                            override fun onSuccess(response: ApiResponse?) {
                                dispatchTransferResult(this@EnterpriseUpgradeVipActivity, true)
                            }
                        })
                }
            })
    }

    /**
     * On failure the dialog is just hidden with no message. On success the transfer details screen
     * opens, and this activity is not finished, so it stays under it.
     */
    fun showTransferResult(success: Boolean) {
        if (isDestroyed) return
        progressDialog?.dismiss()
        if (success)
            startActivity(Intent(this, EnterpriseUpgradeVipCorporateTransferActivity::class.java))
    }

    /**
     * WeChat version of the chained order: the second response is parsed into WeiXinPayInfo for
     * the SDK, and every failure hands null to payWithWeChat.
     */
    fun requestWeChatOrder() {
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit
                .create(JobApiService::class.java)
                .updateCompanyProfile(LinkedHashMap()), object : ApiObserver<ApiResponse>() {

                override fun onError(e: Throwable) {
                    super.onError(e)

                    dispatchWeChatInfo(this@EnterpriseUpgradeVipActivity, null)
                }

                override fun onSuccess(response: ApiResponse?) {
                    val bean: CompanyBean? =
                        if (response != null)
                            response.getData(CompanyBean::class.java)
                        else null
                    RxHelper.getInstance().subscribe(
                        ApiClient.getInstance().retrofit
                            .create(JobApiService::class.java)
                            .paySetmeal(1200.toString(), "wechat", bean?.id, bean?.uid, "app"),
                        object : ApiObserver<ApiResponse>() {

                            override fun onError(e: Throwable) {
                                super.onError(e)

                                dispatchWeChatInfo(this@EnterpriseUpgradeVipActivity, null)
                            }

                            override fun onSuccess(response: ApiResponse?) {
                                dispatchWeChatInfo(this@EnterpriseUpgradeVipActivity, if (response != null)
                                    response.getData(WeiXinPayInfo::class.java)
                                else null)
                            }
                        })
                }
            })
    }

    /**
     * Same guard, dismissal and handler replacement as payWithAliPay, but with channel 1 and the
     * whole WeiXinPayInfo passed to the SDK.
     */
    fun payWithWeChat(info: WeiXinPayInfo?) {
        if (isDestroyed) return
        progressDialog?.dismiss()
        if (info != null) {
            payHandler?.destroy()
            // channel 1: WeChat Pay
            val handler = PayFactory.create(1)
            handler.pay(this, info, WeChatPayCallback(info, this))
            this.payHandler = handler
        }
    }

    fun selectPayMethod(view: View?) {
        // The two lists are parallel by index: the method icon at index i has its selection marker
        // at index i in the second list.
        val viewList = listOf<ImageView>(wxPayImageView, aliPayImageView, transferAccountsImageView)
        val selectViewList = listOf<CustomRoundAngleImageView>(wxPaySelectImageView, aliPaySelectImageView, transferAccountsSelectImageView)
        viewList.forEachIndexed { index, iv ->
            iv.isSelected = (iv == view)
            selectViewList[index].visibility = if (iv.isSelected) View.VISIBLE else View.GONE
        }
    }

    /**
     * The order id is passed to the result activity under the "oid" extra.
     */
    fun openResultPage(orderId: String?) {
        startActivity(
            Intent(this, EnterpriseUpgradeVipResultActivity::class.java)
                .putExtra("oid", orderId)
        )
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, Color.WHITE)

        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)

        tv_bar_title.text = "升级VIP"
        // Preselects WeChat, so a method is already selected the first time the pay button is
        // tapped.
        selectPayMethod(wxPayImageView)
        describeTextView.text = "星才 VIP 会员更实惠，包年仅需1200元，发布职位、下载简历、刷新职位、在线沟通、上传图片视频等均不受限。"
        setMealNameTextView.text = "全年1200元"
        payTextView.setOnClickListener(this)
        transferAccountsImageView.setOnClickListener(this)
        aliPayImageView.setOnClickListener(this)
        wxPayImageView.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.payTextView -> {
                // The dialog is shown before branching, and the chosen method's request path is
                // what dismisses it.
                progressDialog?.show()
                when {
                    wxPayImageView.isSelected -> requestWeChatOrder()
                    aliPayImageView.isSelected -> requestAliPayOrder()
                    transferAccountsImageView.isSelected -> requestBankOrder()
                }
            }

            R.id.transferAccountsImageView -> selectPayMethod(transferAccountsImageView)
            R.id.aliPayImageView -> selectPayMethod(aliPayImageView)
            R.id.wxPayImageView -> selectPayMethod(wxPayImageView)

            R.id.iv_back -> finish()
        }
    }

    companion object {
        @JvmStatic
        fun dispatchTransferResult(activity: EnterpriseUpgradeVipActivity, success: Boolean) {
            activity.showTransferResult(success)
        }

        @JvmStatic
        fun dispatchWeChatInfo(activity: EnterpriseUpgradeVipActivity, info: WeiXinPayInfo?) {
            activity.payWithWeChat(info)
        }

        @JvmStatic
        fun dispatchResultPage(activity: EnterpriseUpgradeVipActivity, orderId: String?) {
            activity.openResultPage(orderId)
        }

        @JvmStatic
        fun dispatchAliPay(activity: EnterpriseUpgradeVipActivity, pay: AliPay?) {
            activity.payWithAliPay(pay)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the payment handler and the dialog window along with the activity; the
        // isDestroyed checks stop late callbacks from creating new ones.
        payHandler?.destroy()
        progressDialog?.dismiss()
    }

    override fun getLayoutId(): Int = R.layout.activity_enterprise_upgrade_vip
}
