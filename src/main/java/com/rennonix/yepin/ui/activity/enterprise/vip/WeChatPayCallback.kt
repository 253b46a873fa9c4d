/*
 * Receives the WeChat Pay outcome for one order: success toasts and opens the result page with the
 * oid from the pay info, an error toasts its message, and a cancel is silent.
 */
package com.rennonix.yepin.ui.activity.enterprise.vip

import app.common.ToastUtils
import app.pay.core.PayCallback
import com.cc.pay.info.WeiXinPayInfo

class WeChatPayCallback(
    private val info: WeiXinPayInfo,
    private val activity: EnterpriseUpgradeVipActivity
) : PayCallback {

    override fun onSuccess() {
        ToastUtils.show(activity, "支付成功")
        EnterpriseUpgradeVipActivity.dispatchResultPage(activity, info.getOid())
    }

    override fun onError(s: String?) {
        ToastUtils.show(activity, s)
    }

    override fun onCancel() {

    }
}
