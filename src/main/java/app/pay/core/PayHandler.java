package app.pay.core;

import android.app.Activity;

/**
 * One payment channel. {@link #pay} starts a payment with the order the backend issued for this
 * channel: a {@code com.cc.pay.info.WeiXinPayInfo} for WeChat Pay, the order string for Alipay.
 * {@link #destroy} releases the handler; a result arriving after it is dropped.
 */
public interface PayHandler {

    void pay(Activity activity, Object payInfo, PayCallback callback);

    void destroy();
}
