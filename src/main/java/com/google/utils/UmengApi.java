/*
 * Sends Umeng analytics events with the application context stored by onCreate. Events sent before
 * onCreate pass a null context.
 */
package com.google.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengApi {
    /**
     * Default label for reward and splash events; changing it tags every later event that reads
     * it.
     */
    public static String event_label = "normal";
    private static Context mContext;

    public static void onCreate(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public static void onUmengEvent(String event_id, String label) {
        MobclickAgent.onEvent(mContext, event_id, label);
    }

    // 看激励视频的用户
    public static void onUmengEvent_user_pay() {
        MobclickAgent.onEvent(mContext, "EVENT_USER_PAY", event_label);
    }
}
