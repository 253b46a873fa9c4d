package app.pay.core;

import android.app.Activity;

import com.cc.pay.info.WeiXinPayInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: sends the prepaid order to the WeChat app through the OpenSDK. WeChat answers by
 * starting the app's {@code wxapi.WXPayEntryActivity}, which passes the response to
 * {@link #onPayResponse}; errCode 0 is paid, -2 cancelled, anything else failed.
 */
public class WeChatPayHandler implements PayHandler {

    /** The handler whose payment WeChat will answer; one payment runs at a time. */
    private static WeChatPayHandler current;
    private static String appId;

    private PayCallback callback;
    private IWXAPI api;

    /** The app id of the last payment, for WXPayEntryActivity to read the response with. */
    public static String getAppId() {
        return appId;
    }

    @Override
    public void pay(Activity activity, Object payInfo, PayCallback callback) {
        WeiXinPayInfo info = (WeiXinPayInfo) payInfo;
        this.callback = callback;
        api = WXAPIFactory.createWXAPI(activity, info.getAppid(), true);
        api.registerApp(info.getAppid());
        if (!api.isWXAppInstalled()) {
            finish().onError("未安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        appId = info.getAppid();
        current = this;
        if (!api.sendReq(req)) {
            current = null;
            finish().onError("微信支付请求失败");
        }
    }

    /** Called by WXPayEntryActivity with WeChat's response. */
    public static void onPayResponse(BaseResp resp) {
        WeChatPayHandler handler = current;
        if (handler == null || resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        current = null;
        PayCallback callback = handler.finish();
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(resp.errStr);
        }
    }

    /** Takes the callback, so that it is called once. */
    private PayCallback finish() {
        PayCallback callback = this.callback;
        this.callback = null;
        return callback;
    }

    @Override
    public void destroy() {
        callback = null;
        if (current == this) {
            current = null;
        }
        if (api != null) {
            api.detach();
            api = null;
        }
    }
}
