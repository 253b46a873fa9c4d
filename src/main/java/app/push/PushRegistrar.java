/*
 * Turns on vendor push for the phone's brand, stores the token in PushTokenManager and passes it
 * to the IM SDK's offline-push settings. It then reports a single outcome to the RegisterCallback
 * given to register. Huawei and vivo finish in their async listeners, and Xiaomi reads its ID at
 * once. Any other brand succeeds without a push step. imCallback maps the IM SDK result to
 * fireSuccess or fireFailure.
 */
package app.push;

import android.content.Context;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.rennonix.yepin.App;

public class PushRegistrar {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    public static PushRegistrar instance;

    /**
     * Each register call replaces this, so only the latest caller is told about an outcome that is
     * still pending.
     */
    public RegisterCallback callback;

    public V2TIMCallback imCallback = new V2TIMCallback() {
        @Override
        public void onError(int code, String desc) {
            fireFailure();
        }

        @Override
        public void onSuccess() {
            fireSuccess();
        }
    };

    public static PushRegistrar getInstance() {
        if (instance == null) {
            instance = new PushRegistrar();
        }
        return instance;
    }

    public interface RegisterCallback {
        /**
         * 注册成功
         */
        void onSuccess();
        /**
         * 注册失败
         */
        void onFail();
    }

    public final void fireSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public final void fireFailure() {
        if (callback != null) {
            callback.onFail();
        }
    }

    public void register(RegisterCallback callback) {
        this.callback = callback;

        Context context = App.Companion.getContext();
        if (DeviceBrand.isHuawei()) {
            HmsMessaging.getInstance(App.Companion.getContext()).turnOnPush().addOnCompleteListener(hmsCompleteListener);
        } else if (DeviceBrand.isVivo()) {
            PushClient.getInstance(context).turnOnPush(vivoListener);
        } else if (DeviceBrand.isXiaomi()) {
            // The Xiaomi ID is read at once, not awaited. A null ID makes PushTokenManager report
            // failure through imCallback.
            String token = MiPushClient.getRegId(context);
            PushTokenManager.getInstance().setToken(token);
            PushTokenManager.getInstance().updateOfflinePushConfig(imCallback);
        } else {
            // Brands other than these three have no vendor step here, so success is reported at
            // once.
            fireSuccess();
        }
    }

    //华为消息回调监听
    public OnCompleteListener<Void> hmsCompleteListener = new OnCompleteListener<Void>() {
        @Override
        public void onComplete(Task<Void> task) {
            if (task.isSuccessful()) {
                //华为成功开启push
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String token;
                        try {
                            token = HmsInstanceId.getInstance(App.Companion.getContext()).getToken();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // A failed lookup leaves the token null, and PushTokenManager turns a
                            // null token into a failure through imCallback.
                            token = null;
                        }
                        PushTokenManager.getInstance().setToken(token);
                        PushTokenManager.getInstance().updateOfflinePushConfig(imCallback);
                    }
                };
                thread.start();
            } else {
                fireFailure();
            }
        }
    };

    //vivo消息回调监听
    public IPushActionListener vivoListener = new IPushActionListener() {
        @Override
        public void onStateChanged(int state) {
            // Only state 0 counts as success. Any other state reports failure without reading the
            // ID.
            if (state == 0) {
                String regId = PushClient.getInstance(App.Companion.getContext()).getRegId();
                PushTokenManager.getInstance().setToken(regId);
                PushTokenManager.getInstance().updateOfflinePushConfig(imCallback);
            } else {
                fireFailure();
            }
        }
    };
}
