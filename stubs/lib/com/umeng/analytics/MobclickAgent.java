/*
 * Stand-in for Umeng analytics' MobclickAgent (the SDK is not served). Analytics: it reports
 * nothing and does nothing, but the activity base calls it on every resume and pause.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
