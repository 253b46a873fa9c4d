/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.TUIKit (TUIKit, not served): init (nothing
 * to set up for the in-memory IM cloud), and sign in and out of it through the IM SDK stand-in.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class TUIKit {

    /**
     * init does nothing in this stub and ignores all three arguments, unlike TUIKit, whose init
     * sets up the IM SDK with sdkAppID and the configs.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().refreshUnread();
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                C2CChatManagerKit.getInstance().destroyChat();
                ConversationManagerKit.getInstance().refreshUnread();
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }
        });
    }
}
