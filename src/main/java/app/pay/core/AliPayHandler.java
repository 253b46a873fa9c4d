package app.pay.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay: hands the order string to the Alipay SDK on a worker thread (the SDK blocks until the
 * user leaves the cashier) and reports its resultStatus on the main thread: "9000" paid, "6001"
 * cancelled by the user, anything else failed.
 */
class AliPayHandler implements PayHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile PayCallback callback;

    @Override
    public void pay(final Activity activity, Object payInfo, PayCallback callback) {
        this.callback = callback;
        final String orderInfo = (String) payInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }).start();
    }

    private void deliver(Map<String, String> result) {
        PayCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        this.callback = null;
        String status = result == null ? null : result.get("resultStatus");
        if ("9000".equals(status)) {
            callback.onSuccess();
        } else if ("6001".equals(status)) {
            callback.onCancel();
        } else {
            callback.onError(result == null ? null : result.get("memo"));
        }
    }

    @Override
    public void destroy() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
