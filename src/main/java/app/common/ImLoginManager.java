/*
 * Keeps the instant-messaging session in step with the app's own login. A login event fetches a
 * user sign from the server, stores it and logs in to TUIKit, and a logout event logs out. init
 * must run first, on a thread with a Looper, because it creates the handler that every later step
 * posts on and subscribes to both bus events. A failed sign request or login retries after 10 s,
 * looping until it succeeds or a logout stops it. logoutPending and signRequestId are shared
 * across the callbacks, so a logout that arrives mid-flight is honoured when that step completes.
 */
package app.common;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.ImUserSign;

import api.JobApiService;
import app.base.ApiResponse;
import app.base.ValueObserver;
import app.push.PushRegistrar;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RxHelper;

import java.util.HashMap;
import java.util.Map;

public class ImLoginManager {
    public final String tag = ImLoginManager.class.getSimpleName();
    /**
     * Created by init on the calling thread's Looper; sign requests run on it, and logout clears
     * everything queued on it.
     */
    public Handler handler;
    public static ImLoginManager instance;

    /**
     * Set when logout is requested while a TUIKit login is running. The next login or sign-request
     * callback clears it and ends the chain, and only a successful login then performs the logout.
     */
    public boolean logoutPending = false;

    // Bumped by logout so that a sign request already in flight ignores its result.
    private int signRequestId = 0;

    /**
     * Creates the single instance on first call; init must still be called on it before any other
     * method.
     */
    public static ImLoginManager getInstance() {
        if (instance == null) {
            instance = new ImLoginManager();
        }
        return instance;
    }

    /**
     * Each call creates a new handler and adds another pair of bus subscriptions, so it belongs in
     * one-time setup.
     */
    public void init() {
        handler = new Handler();
        RxBus.Companion.getInstance().subscribe("login_ed", String.class).subscribe(new ValueObserver<String>() {
            @Override
            public void onValue(String s) {
                requestUserSign(false);
            }
        });
        RxBus.Companion.getInstance().subscribe("logout_ed", String.class).subscribe(new ValueObserver<String>() {
            @Override
            public void onValue(String s) {
                logout();
            }
        });
    }

    /**
     * Logs in with the uid and the sign last stored by requestUserSign; on success the session is
     * completed by setupListeners unless a logout arrived meanwhile.
     */
    public final void login() {
        TUIKit.login(String.valueOf(DataInfoKt.getUID()), DataInfoKt.getIM_USER_SIGN(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.v(tag, "imLogin onSuccess");
                if (logoutPending) {
                    logoutPending = false;
                    // The login finished while a logout was waiting, so the session is closed now
                    // rather than left open.
                    logout();
                } else {
                    setupListeners();
                }
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                if (logoutPending) {
                    logoutPending = false;
                    return;
                }
                Log.i(tag, "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
                // A failed login fetches a new sign after the 10 s delay and retries, so errors keep
                // looping until logoutPending is set.
                requestUserSign(true);
            }
        });
    }

    public final void logout() {
        // A logout can't be sent while TUIKit is still logging in, so it is recorded here and
        // carried out by that login's callback.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINING) {
            logoutPending = true;
            return;
        }
        // Cancels any queued sign request, including a pending 10 s retry, and makes one in flight
        // ignore its result, so it cannot log back in after logout.
        handler.removeCallbacksAndMessages(null);
        signRequestId++;
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.v(tag,"imLogout onSuccess");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.v(tag, "imLogout errorCode = " + errCode + ", errMsg = " + errMsg);
            }
        });
    }

    /**
     * Runs after each successful login. It registers for push, turns a forced offline or an
     * expired sign into the app's relogin event, and loads the conversation list.
     */
    public final void setupListeners() {
        PushRegistrar.getInstance().register(new PushRegistrar.RegisterCallback() {
            @Override
            public void onFail() {
                System.out.println();
            }

            @Override
            public void onSuccess() {
                System.out.println();
            }
        });
        TIMManager.getInstance().getUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            //用户的多终端登录状态被踢下线
            @Override
            public void onForceOffline() {
                RxBus.Companion.getInstance().post(ReloginConfig.Companion.getReloginAction(), 0);
            }

            //票据过期
            @Override
            public void onUserSigExpired() {
                RxBus.Companion.getInstance().post(ReloginConfig.Companion.getReloginAction(), 0);
            }
        });
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    /**
     * With isBad false the request runs on the next handler pass; with true it waits 10 * 1000 =
     * 10000 ms, the retry delay after a failure.
     */
    public final void requestUserSign(boolean isBad) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The id is read when the request starts, not when it is posted, so a logout after
                // this point bumps signRequestId and the response below is dropped.
                final int requestId = signRequestId;
                Map<String,Integer> data = new HashMap<>();
                data.put("uid", DataInfoKt.getUID());
                JobApiService apiService = ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class);
                RxHelper.Companion.getInstance().subscribe(apiService.checkImUser(data), new ApiObserver<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        if (requestId != signRequestId) {
                            return;
                        }
                        if (logoutPending) {
                            logoutPending = false;
                            return;
                        }
                        ImUserSign imUserSign = null;
                        try{
                            // A missing or unparsable payload leaves imUserSign null. Null is
                            // stored and login still runs, so the login error path schedules
                            // another attempt.
                            imUserSign = JSON.parseObject(response.getData(),ImUserSign.class);
                        }catch (Throwable ignored){

                        }
                        DataInfoKt.setIM_USER_SIGN(imUserSign != null ? imUserSign.getUserSign() : null);
                        Log.v(tag, "get new im userSign");
                        login();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (requestId != signRequestId) {
                            return;
                        }
                        if (logoutPending) {
                            logoutPending = false;
                            return;
                        }
                        // Network or server failure: fetch the sign again after the 10 s delay.
                        requestUserSign(true);
                    }
                });
            }
        }, isBad ? 10 * 1000 : 0);
    }
}
