/*
 * Receives the Alipay SDK outcome for one order: success shows a toast and opens the result page
 * with the order's oid, an error toasts its message, and a cancel does nothing.
 */
package com.rennonix.yepin.ui.activity.enterprise.vip

import app.common.ToastUtils
import app.pay.core.PayCallback
import com.rennonix.yepin.bean.enterprise.vip.AliPay

class AliPayCallback(
    private val pay: AliPay,
    private val activity: EnterpriseUpgradeVipActivity
) : PayCallback {

    override fun onSuccess() {
        ToastUtils.show(activity, "支付成功")
        EnterpriseUpgradeVipActivity.dispatchResultPage(activity, pay.oid)
    }

    override fun onError(s: String?) {
        ToastUtils.show(activity, s)
    }

    override fun onCancel() {

    }
}
