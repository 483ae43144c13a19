package com.union_test.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * The app's one TTAdManager, made on first use.
 */
public class TTAdManagerHolder {
    private static TTAdManager sTTAdManager;

    public static void init(Context context) {
        if (sTTAdManager == null) {
            sTTAdManager = new TTAdManager();
        }
    }

    public static TTAdManager get(Context context) {
        init(context);
        return sTTAdManager;
    }
}
