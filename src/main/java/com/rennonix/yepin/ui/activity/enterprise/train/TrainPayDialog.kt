/*
 * Shows the price of a training item and lets the user pay for it with Alipay or WeChat Pay, or
 * close the dialog. Each pay button shows a progress dialog and asks JobApiService.payTrain for an
 * order built from price, trainId and UID. The nested observers turn the response into a String or
 * a WeiXinPayInfo, or into null on error, and hand it to a ResultCallback. That callback hides the
 * progress dialog and passes the order data to a PayHandler from PayFactory; on success the dialog
 * shows a toast, dismisses itself and runs successAction. The progress dialog exists only between
 * attach and detach, and both channels share payTask, so starting a payment destroys the previous
 * handler.
 */
package com.rennonix.yepin.ui.activity.enterprise.train

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cc.pay.info.WeiXinPayInfo
import com.rennonix.yepin.R
import com.rennonix.yepin.base.FullDialog
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.widget.ProgressDialog
import app.common.ResultCallback
import app.common.ToastUtils
import app.base.ApiResponse
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RxHelper
import api.JobApiService
import app.pay.core.PayCallback as PayResultCallback
import app.pay.core.PayHandler as PayTask
import app.pay.core.PayFactory as PayTaskFactory

class TrainPayDialog(context: Activity, private val trainId: Int, private val price: Float) : FullDialog(context),
    View.OnClickListener {

    /**
     * Created in onAttachedToWindow and set back to null on detach, so before attach the show and
     * dismiss calls do nothing.
     */
    private var progressDialog: ProgressDialog? = null
    val activity: Activity = context
    private var payTask: PayTask? = null
    /**
     * Set by the caller and run only after a successful payment, once the dialog has already been
     * dismissed.
     */
    var successAction: Runnable? = null

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_train_pay, null))

        // Float.toString always prints a decimal part, so a price of 99f shows as "99.0".
        findViewById<TextView>(R.id.priceTextView).text = this.price.toString()

        findViewById<LinearLayout>(R.id.closeLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.aliPayImageView).setOnClickListener(this)
        findViewById<ImageView>(R.id.wxPayImageView).setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        progressDialog = ProgressDialog(activity)
        progressDialog?.setCancelable(false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeLayout -> dismiss()

            R.id.aliPayImageView -> payWithAlipay()

            R.id.wxPayImageView -> payWithWechat()
        }
    }

    fun payWithAlipay() {
        val callback = object : ResultCallback<String> {
            override fun onResult(data: String?) {
                // The order response can arrive after the dialog has closed; it is then dropped,
                // and onDetachedFromWindow has already hidden the progress dialog.
                if (!isShowing) {
                    return
                }
                progressDialog?.dismiss()
                // Null means the request failed or carried no data; the spinner is already hidden,
                // so the user can tap a pay button again.
                if (data == null) {
                    return
                }
                // Releases the handler from any earlier attempt, from either channel, before
                // replacing it.
                payTask?.destroy()
                // channel 2 is Alipay
                payTask = PayTaskFactory.create(2)
                payTask?.pay(activity, data, object : PayResultCallback {
                    override fun onSuccess() {
                        if (!isShowing) {
                            return
                        }
                        ToastUtils.show(activity, "支付成功")
                        dismiss()
                        successAction?.run()
                    }

                    // Errors leave the dialog open so the user can retry or switch to the other
                    // channel.
                    override fun onError(errorMessage: String?) {
                        if (!isShowing) {
                            return
                        }
                        ToastUtils.show(activity, errorMessage)
                    }

                    // Cancelling leaves the dialog open and shows nothing.
                    override fun onCancel() {

                    }
                })
            }
        }

        // Not cancelable (set on attach), so the spinner stays up until the order callback hides
        // it.
        progressDialog?.show()

        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .payTrain(this.price, "alipay", UID, "app", this.trainId), AliPayCallback(callback)
        )
    }

    /**
     * Follows the same flow as payWithAlipay, but the response is parsed into WeiXinPayInfo and
     * sent as "wechat".
     */
    fun payWithWechat() {
        val callback = object : ResultCallback<WeiXinPayInfo> {
            override fun onResult(data: WeiXinPayInfo?) {
                if (!isShowing) {
                    return
                }
                progressDialog?.dismiss()
                if (data == null) {
                    return
                }
                payTask?.destroy()
                // channel 1 is WeChat Pay
                payTask = PayTaskFactory.create(1)
                payTask?.pay(activity, data, object : PayResultCallback {
                    override fun onSuccess() {
                        if (!isShowing) {
                            return
                        }
                        ToastUtils.show(activity, "支付成功")
                        dismiss()
                        successAction?.run()
                    }

                    override fun onError(errorMessage: String?) {
                        if (!isShowing) {
                            return
                        }
                        ToastUtils.show(activity, errorMessage)
                    }

                    override fun onCancel() {

                    }
                })
            }
        }

        progressDialog?.show()

        RxHelper.getInstance().subscribe(
            ApiClient.getInstance().retrofit.create(JobApiService::class.java)
                .payTrain(this.price, "wechat", UID, "app", this.trainId), WeChatPayCallback(callback)
        )
    }

    /**
     * Late payment callbacks are ignored once the dialog is gone because of the isShowing checks,
     * and the handler is released here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressDialog?.dismiss()
        progressDialog = null
        payTask?.destroy()
    }

    /**
     * Passes the response's data string on; on failure the base ApiObserver handling runs first,
     * then null is reported so the dialog's callback still hides the spinner.
     */
    class AliPayCallback(private val callback: ResultCallback<String>) : ApiObserver<ApiResponse>() {
        override fun onSuccess(response: ApiResponse?) {
            callback.onResult(response?.dataString())
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onResult(null)
        }
    }

    /**
     * Same as AliPayCallback, but the data is mapped to WeiXinPayInfo for the WeChat handler.
     */
    class WeChatPayCallback(private val callback: ResultCallback<WeiXinPayInfo>) : ApiObserver<ApiResponse>() {
        override fun onSuccess(response: ApiResponse?) {
            callback.onResult(response?.dataAs(WeiXinPayInfo::class.java))
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onResult(null)
        }
    }

}
