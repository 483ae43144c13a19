package com.google.chuanshanjia_utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.chuanshanjia_runtime.FullScreenVideoActivity;
import com.google.chuanshanjia_runtime.InteractionExpress;
import com.google.chuanshanjia_runtime.RewardVideoActivity;
import com.google.chuanshanjia_runtime.SplashActivity;
import com.google.sdk_runtime.FullScreenVideo;
import com.google.sdk_runtime.InterstitialAD;
import com.google.sdk_runtime.RewardVideoAD;
import com.google.utils.M4399Api;
import com.m4399.utils.FangchenmiApi;
import com.shiling_tip.utils.ShilingApi;

/**
 * All state is static. onCreate must run before the others, since mContext is set there.
 */
public class AdManager {

    private static final String TAG = "AdManager_XYZ";
    private static final int SHOW_SPLASH_AD = 0;
    public static Context mContext;
    /**
     * Starts true, so the first resume after launch shows no splash. Each call then flips it. The
     * resume that follows a resume-splash is swallowed, so that splash does not trigger another.
     */
    public static boolean resume_splash_ad_showed = true;

    /**
     * The no-arg Handler binds to the looper of the thread that initialises this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_SPLASH_AD: {
                    onResumeSplashAD();
                    break;
                }
            }
        }
    };

    public static void onCreate(Context context) {
        mContext = context;
        com.google.utils.AdManager.onCreate(context);
        com.google.utils.RewardUtils.onCreate(mContext);
        RewardUtils.onCreate(mContext);

        // 屏蔽广告时用4399，否则用搜狗
        if (Params.need_block_ad) {
            M4399Api.onCreate(mContext);
        } else {
            SouGouApi.onCreate(mContext);
        }
        FangchenmiApi.onCreate(mContext);
        ShilingApi.onCreate(mContext);
        // 10 * 1000 = 10000 ms.
        ShilingApi.post_hide_img(10 * 1000);
    }

    public static void onResume() {
        // 屏蔽广告时用4399，否则用搜狗
        if (Params.need_block_ad) {
            M4399Api.onResume();
        } else {
            SouGouApi.onResume();
        }
        // Returning from a reward or full-screen video also resumes. Those flags skip the splash
        // once and are then reset.
        if (!RewardVideoActivity.reward_video_showed
                && !FullScreenVideoActivity.full_video_showed) {
            post_onResumeSplashAD();
        }
        RewardVideoActivity.reward_video_showed = false;
        FullScreenVideoActivity.full_video_showed = false;
    }

    public static void onPause() {
        // Read by SplashActivity.goToMainActivity to tell a resume splash from the launch splash.
        Params.launchPause = true;
        // 屏蔽广告时用4399，否则用搜狗
        if (Params.need_block_ad) {
            M4399Api.onPause();
        } else {
            SouGouApi.onPause();
        }
    }

    public static void onDestroy() {
        // 屏蔽广告时用4399，否则用搜狗
        if (Params.need_block_ad) {
            M4399Api.onDestroy();
        } else {
            SouGouApi.onDestroy();
        }
    }

    public static void post_onResumeSplashAD() {
        // Several resumes within 500 ms post only one message.
        mHandler.removeMessages(SHOW_SPLASH_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_SPLASH_AD, 500);
    }
    public static void onResumeSplashAD() {
        ApkUtils.show_log(TAG, "resume_splash_ad_showed : " + resume_splash_ad_showed);
        if (resume_splash_ad_showed) {
            resume_splash_ad_showed = false;
            return;
        }
        resume_splash_ad_showed = true;
        // When this is not "1", the toggle above still flips but nothing opens.
        if (Params.NEED_ONRESUME_SPLASH_AD.equals("1")) {
            Intent intent = new Intent(mContext, SplashActivity.class);
            mContext.startActivity(intent);
        }
    }

    public static void post_show_reward_video(int reward_index, long delay_time) {
        if (Params.need_block_ad) {
            RewardVideoAD.playVideoDelay(reward_index, delay_time);
        } else {
            RewardVideoActivity.post_show_ad_delay(delay_time, reward_index);
        }
    }

    public static void post_show_full_video(long delay_time) {
        if (Params.need_block_ad) {
            FullScreenVideo.playVideoDelay(delay_time);
        } else {
            FullScreenVideoActivity.post_show_ad_delay(delay_time, -1);
        }
    }

    public static void post_show_inter(long delay_time) {
        if (Params.need_block_ad) {
            InterstitialAD.show_ad_delay(delay_time);
        } else {
            InteractionExpress.post_show_ad_delay(delay_time);
        }
    }
}
