/*
 * Forwards lifecycle steps of the game screen to the 4399 ad modules and wraps the percent-based
 * show check. FullScreenVideo receives only onCreate; every other module receives all four steps.
 */
package com.google.utils;

import android.content.Context;

import com.google.sdk_runtime.BannerAD;
import com.google.sdk_runtime.FullScreenVideo;
import com.google.sdk_runtime.InterstitialAD;
import com.google.sdk_runtime.NativeInterAd;
import com.google.sdk_runtime.RewardVideoAD;

/**
 * Hands the game screen's lifecycle to every 4399 ad module.
 */
public class M4399Api {

    public static void onCreate(Context context) {
        BannerAD.onCreate(context);
        InterstitialAD.onCreate(context);
        FullScreenVideo.onCreate(context);
        RewardVideoAD.onCreate(context);
        NativeInterAd.onCreate(context);
    }

    public static void onResume() {
        BannerAD.onResume();
        InterstitialAD.onResume();
        RewardVideoAD.onResume();
        NativeInterAd.onResume();
    }

    public static void onPause() {
        BannerAD.onPause();
        InterstitialAD.onPause();
        RewardVideoAD.onPause();
        NativeInterAd.onPause();
    }

    public static void onDestroy() {
        BannerAD.onDestroy();
        InterstitialAD.onDestroy();
        RewardVideoAD.onDestroy();
        NativeInterAd.onDestroy();
    }

    /**
     * rate is a percentage: 30 gives true in about 30 of 100 calls, 0 or below never does and 100
     * or above always does.
     */
    public static boolean can_show_ad(int rate) {
        return SUtils.can_show_ad_by_rate(rate);
    }
}
