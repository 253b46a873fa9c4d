/*
 * Handles taps on Xiaomi push notifications. It reads the "ext" extra from the message and turns
 * it into an offline chat message through PushMessageHelper. Then it passes that message back to
 * PushMessageHelper for handling.
 */
package com.rennonix.yepin.utils.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.common.push.PushMessageHelper;

import java.util.Map;

public class XiaoMiPushReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The base receiver's handling runs first, before the extra is read.
        super.onNotificationMessageClicked(context, message);

        Map<String, String> paramsMap = message.getExtra();
        String ext = paramsMap.get("ext");
        // A null or empty ext ends the handler, so such taps get only the base behavior.
        if (TextUtils.isEmpty(ext)) {
            return;
        }
        // ext is rewrapped in an Intent under the same key for PushMessageHelper, and a null result is
        // skipped.
        Intent intent = new Intent();
        intent.putExtra("ext", ext);
        OfflineMessageBean offlineMessageBean = PushMessageHelper.getOfflineMessage(intent);

        if (offlineMessageBean != null) {
            PushMessageHelper.handleOfflineMessage(offlineMessageBean);
        }
    }

}
