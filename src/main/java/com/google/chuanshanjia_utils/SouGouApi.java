/*
 * Forwards each lifecycle step of the game screen to the ByteDance ad modules, one static call per
 * module in a fixed order. onCreate has to come before the others, because modules such as
 * NativeExpress store the context and build their loaders and views there.
 */
package com.google.chuanshanjia_utils;

import android.content.Context;

import com.google.chuanshanjia_runtime.BannerActivity;
import com.google.chuanshanjia_runtime.BannerExpress;
import com.google.chuanshanjia_runtime.FullScreenVideoActivity;
import com.google.chuanshanjia_runtime.InteractionActivity;
import com.google.chuanshanjia_runtime.InteractionExpress;
import com.google.chuanshanjia_runtime.NativeExpress;
import com.google.chuanshanjia_runtime.NewInterAd;
import com.google.chuanshanjia_runtime.RewardVideoActivity;

/**
 * Hands the game screen's lifecycle to every ByteDance ad module.
 */
public class SouGouApi {

    /**
     * Every module gets the same context. NativeExpress casts it to Activity and adds its
     * container to it, so an activity must be passed.
     */
    public static void onCreate(Context context) {
        BannerActivity.onCreate(context);
        BannerExpress.onCreate(context);
        FullScreenVideoActivity.onCreate(context);
        InteractionActivity.onCreate(context);
        InteractionExpress.onCreate(context);
        NewInterAd.onCreate(context);
        NativeExpress.onCreate(context);
        RewardVideoActivity.onCreate(context);
    }

    public static void onResume() {
        BannerActivity.onResume();
        BannerExpress.onResume();
        FullScreenVideoActivity.onResume();
        InteractionActivity.onResume();
        InteractionExpress.onResume();
        NewInterAd.onResume();
        NativeExpress.onResume();
        RewardVideoActivity.onResume();
    }

    public static void onPause() {
        BannerActivity.onPause();
        BannerExpress.onPause();
        FullScreenVideoActivity.onPause();
        InteractionActivity.onPause();
        InteractionExpress.onPause();
        NewInterAd.onPause();
        NativeExpress.onPause();
        RewardVideoActivity.onPause();
    }

    /**
     * NativeExpress releases the ad it holds here; its container stays attached.
     */
    public static void onDestroy() {
        BannerActivity.onDestroy();
        BannerExpress.onDestroy();
        FullScreenVideoActivity.onDestroy();
        InteractionActivity.onDestroy();
        InteractionExpress.onDestroy();
        NewInterAd.onDestroy();
        NativeExpress.onDestroy();
        RewardVideoActivity.onDestroy();
    }
}
