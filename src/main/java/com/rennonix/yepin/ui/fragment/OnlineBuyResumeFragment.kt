/*
 * Payment page shown inside a BuyResumeDialogFragment parent. It shows a price taken from its
 * arguments and lets the user pay with Alipay or WeChat Pay, or leave to upgrade to VIP. Each
 * payment runs two requests in a chain. First the company profile request supplies a uid, then
 * payDownResume sends the price, the channel, that uid and the "id" argument. Its result goes to
 * handleAlipayOrder (an order string) or handleWechatPayInfo (a parsed WeiXinPayInfo). Each
 * handler closes the progress dialog opened at the click, replaces any earlier PayHandler, starts
 * the payment, and on success runs the parent's completeCallback through handlePaySuccess.
 */
package com.rennonix.yepin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cc.pay.info.WeiXinPayInfo
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.CompanyBean
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipActivity
import com.rennonix.yepin.widget.ProgressDialog
import app.pay.core.PayCallback
import app.pay.core.PayFactory
import app.pay.core.PayHandler
import app.base.ApiResponse
import app.common.ToastUtils
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import api.JobApiService

class OnlineBuyResumeFragment : Fragment(), View.OnClickListener {
    /**
     * onViewCreated sets this by casting parentFragment, so this fragment must be hosted as a
     * child of BuyResumeDialogFragment or the cast throws.
     */
    var buyResumeDialog: BuyResumeDialogFragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_buy_resume, null)
    }

    /**
     * It is shown when a pay button is clicked and hidden by the handle methods or by
     * onDestroyView. It is not cancelable, so the user cannot dismiss it while the requests run.
     */
    var progressDialog: ProgressDialog? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // This keeps the progress dialog from staying on screen after the fragment's view is gone.
        progressDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buyResumeDialog = parentFragment as BuyResumeDialogFragment
        progressDialog = ProgressDialog(view.context)
        progressDialog?.setCancelable(false)
        // The price string is shown exactly as passed in. The same string is parsed to a Float
        // again when a payment is requested.
        requireView().findViewById<TextView>(R.id.priceTextView).text = arguments?.getString("price")
        requireView().findViewById<TextView>(R.id.vipDescribeTextView).text = "桐职VIP会员更实惠，包年仅需1200元，发布职位、下载简历、刷新职位、在线沟通、上图片视频等均不受限。"
        requireView().findViewById<ImageView>(R.id.aliPayImageView).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.wxPayImageView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.upgradeVipTextView).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.upgradeVipTextView -> {//前往升级VIP
                // Any throwable from dismissing the parent is swallowed, so the VIP screen still
                // opens.
                try {
                    buyResumeDialog?.dismiss()
                } catch (e: Throwable) {

                }
                startActivity(Intent(activity, EnterpriseUpgradeVipActivity::class.java))

            }

            R.id.aliPayImageView -> {
                progressDialog?.show()
                requestAlipayPayment()
            }
            R.id.wxPayImageView -> {
                progressDialog?.show()
                requestWechatPayment()
            }
        }
    }

    /**
     * This holds the most recent handler. Each new payment destroys the previous one before
     * storing its own.
     */
    var payHandler: PayHandler? = null
    fun requestAlipayPayment() {
        // A missing or non-numeric price becomes 0f. For example, "12.5" gives 12.5f, and "abc"
        // throws inside toFloat and gives 0f.
        val price = try {
            arguments?.getString("price")?.toFloat() ?: 0f
        } catch (e: Throwable) {
            0f
        }

        // Step one sends updateCompanyProfile with an empty map, and its response is parsed as a
        // CompanyBean to get the uid. A failure at either step calls handleAlipayOrder(null),
        // which only closes the progress dialog.
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .updateCompanyProfile(
                    LinkedHashMap()
                ),
            object : ApiObserver<ApiResponse>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    handleAlipayOrder(null)
                }

                override fun onSuccess(requestData: ApiResponse?) {
                    val companyBean = requestData?.parseData(CompanyBean::class.java)
                    RxHelper.getInstance().subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                            .payDownResume(price,"alipay",companyBean?.uid,arguments?.getInt("id"), method = "app"),
                        object : ApiObserver<ApiResponse>() {
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                handleAlipayOrder(null)
                            }

                            override fun onSuccess(requestData: ApiResponse?) {
                                handleAlipayOrder(requestData?.getPayOrderString())
                            }
                        })

                }
            }
        )
    }

    fun handleAlipayOrder(orderString: String?) {
        // Results can arrive after the fragment has left its activity. In that case nothing runs,
        // because the pay SDK needs an activity.
        if (activity == null) {
            return
        }
        progressDialog?.dismiss()
        // A null order string means a request failed or the response had none. The user sees only
        // the dialog closing.
        if (orderString == null) {
            return
        }
        // The old handler is destroyed before the new one takes its place, so at most one handler
        // is held.
        payHandler?.destroy()
        // 2 selects the Alipay handler
        val alipayHandler = PayFactory.create(2)
        alipayHandler.pay(activity, orderString, object : PayCallback {
            override fun onCancel() {
                // 不用处理
            }

            override fun onError(errorMessage: String?) {
                if (activity == null) {
                    return
                }
                ToastUtils.show(activity, errorMessage)
            }

            override fun onSuccess() {
                if (activity == null) {
                    return
                }
                ToastUtils.show(activity, "支付成功")
                (activity ?: return).runOnUiThread {
                    handlePaySuccess()
                }
            }

        })
        this.payHandler = alipayHandler
    }

    fun requestWechatPayment() {
        val price = try {
            // This uses the same price fallback as the Alipay path, so a bad value is sent as 0f.
            arguments?.getString("price")?.toFloat() ?: 0f
        } catch (e: Throwable) {
            0f
        }
        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .updateCompanyProfile(
                    LinkedHashMap()
                ),
            object : ApiObserver<ApiResponse>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    handleWechatPayInfo(null)
                }

                override fun onSuccess(requestData: ApiResponse?) {
                    val companyBean = requestData?.parseData(CompanyBean::class.java)
                    RxHelper.getInstance().subscribe(
                        ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                            .payDownResume(price,"wechat",companyBean?.uid,arguments?.getInt("id"), method = "app"),
                        object : ApiObserver<ApiResponse>() {
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                handleWechatPayInfo(null)
                            }

                            override fun onSuccess(requestData: ApiResponse?) {
                                // The Alipay path forwards a raw order string, but here the
                                // response body is parsed into WeiXinPayInfo. A null result ends
                                // in the same silent return.
                                val info = requestData?.parseData(WeiXinPayInfo::class.java)
                                handleWechatPayInfo(info)
                            }
                        })

                }
            }
        )
    }


    fun handleWechatPayInfo(info: WeiXinPayInfo?) {
        if (activity == null) {
            return
        }
        progressDialog?.dismiss()
        if (info == null) {
            return
        }
        // As on the Alipay path, the previous handler is destroyed first, then replaced once pay
        // has started.
        payHandler?.destroy()
        // 1 selects the WeChat Pay handler
        val wechatPayHandler = PayFactory.create(1)
        wechatPayHandler.pay(activity, info, object : PayCallback {
            override fun onCancel() {
                // do nothing
            }

            override fun onError(errorMessage: String?) {
                if (activity == null) {
                    return
                }
                ToastUtils.show(activity, errorMessage)
            }

            override fun onSuccess() {
                if (activity == null) {
                    return
                }
                ToastUtils.show(activity, "支付成功")
                // Unlike the Alipay success path, this calls handlePaySuccess directly, on
                // whatever thread the callback runs.
                handlePaySuccess()
            }

        })
        this.payHandler = wechatPayHandler
    }

    fun handlePaySuccess(){
        // Safe calls make this a no-op when there is no parent dialog or no completeCallback is
        // set.
        buyResumeDialog?.completeCallback?.run()
    }
}
