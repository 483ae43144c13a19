/*
 * Loads and shows one full-screen video ad by way of a static Handler, and keeps at most one
 * loaded ad in a static field. onCreate must run first. It stores the context, creates the shared
 * listener and the ad client, then queues a load after one second and a show after five minutes. A
 * load message builds an ad slot whose orientation follows the current screen orientation, and the
 * SDK hands the result back to the listener, which stores the ad. show_ad uses that ad, or queues
 * another load if none is ready, and closing the ad grants the pending reward and queues the next
 * load.
 */
package com.google.chuanshanjia_runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.RewardUtils;
import com.google.utils.UmengApi;
import com.google.utils.ViewUtils;
import com.union_test.toutiao.config.TTAdManagerHolder;

/**
 * Only one instance, mListenner, is created (in onCreate); it receives both the load callbacks and
 * the ad's interaction callbacks, while all state lives in static fields shared with the static
 * scheduling methods.
 */
public class FullScreenVideoActivity implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public static Context mContext;
    private static final String TAG = "FullScreenVideo_xyz";
    private static TTAdNative mTTAdNative = null;
    private static TTFullScreenVideoAd mttFullVideoAd = null;
    private static TTInteractionAd mTtInteractionAd;
    private static FullScreenVideoActivity mListenner;
    /**
     * Set to true in onAdShow; nothing in this class resets it.
     */
    public static boolean full_video_showed = false;  //是否展示过全屏广告


    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;
    /**
     * -1 means no reward is pending; post_show_ad_delay sets it and onAdClose passes it to
     * RewardUtils.giveReward, then restores -1.
     */
    private static int which_reward = -1;  // 奖励编号

    /**
     * Every send goes through removeMessages first, so at most one SHOW_AD and one LOAD_AD are
     * queued at any time.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_AD:
                    show_ad();
                    break;

                case LOAD_AD:
                    // Landscape screens request HORIZONTAL; all other cases keep VERTICAL.
                    int orientation = TTAdConstant.VERTICAL;
                    boolean is_land = ViewUtils.get_orientation_is_land((Activity) mContext);
                    if (is_land){
                        orientation = TTAdConstant.HORIZONTAL;
                    }
                    loadAd(orientation);
                    break;
            }
        }
    };

    public static void onCreate(Context context){
        mContext = context;
        mListenner = new FullScreenVideoActivity();
        TTAdManager ttAdManager = TTAdManagerHolder.get(mContext);
        mTTAdNative = ttAdManager.createAdNative(mContext);
        // The load is queued at 1 s and the first show at 300,000 ms (5 minutes); -1 means this
        // show carries no reward.
        post_load_ad_delay(1000);
        post_show_ad_delay(5*60*1000, -1);
    }


    public static void onResume(){}

    public static void onPause(){}

    public static void onDestroy(){}

    public static void post_show_ad(){
        post_show_ad_delay(500, -1);
    }

    /**
     * Replacing the queued show also replaces which_reward, so posting reward 3 and then -1 before
     * the first fires leaves -1.
     */
    public static void post_show_ad_delay(long delay_time, int reward_num){
        which_reward = reward_num;
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }

    private static long last_show_time = 0;
    /**
     * Reads the minimum gap in milliseconds from Params.FULL_SCREEN_VIDEO_SHOW_INTERNAL and
     * records the time only when the gap has passed; with a gap of 60000, a call 30000 ms after
     * the last pass returns false and one 60000 ms after returns true. Passing uses up the window
     * even if a later gate in show_ad returns or no ad is loaded.
     */
    private static boolean can_show_ad(){
        long internal_time = Long.parseLong(Params.FULL_SCREEN_VIDEO_SHOW_INTERNAL);
        long now_time = System.currentTimeMillis();
        if (now_time - last_show_time < internal_time){
            return false;
        }else{
            last_show_time = System.currentTimeMillis();
            return true;
        }
    }



    public static void show_ad(){

        // The next loop show is scheduled before the gates below, so the loop keeps running even
        // when this call returns early or nothing is loaded; it keeps the pending reward number.
        if (Params.NEED_LOOP_SHOW_FULL_VIDEO.equals("1")){
            long delay_times = Long.parseLong(Params.FULL_SCREEN_VIDEO_LOOP_TIME);
            post_show_ad_delay(delay_times, which_reward);
        }

        if (Params.is_no_ad_time()){
            ApkUtils.show_log(TAG, "in no ad time, dont show ad");
            return;
        }

        if (!can_show_ad()){
            ApkUtils.show_log(TAG, "can not show full screen ad, because time not enough");
            return;
        }

        // The city block applies only while need_block_ad is set.
        if (Params.need_block_ad){
            if (Params.CITY_NEED_FULL_SCREEN_VIDEO.equals("1")){
                ApkUtils.show_log(TAG, "do not need FullScreenVideoAd");
                return;
            }
        }

        // The ad is shown once and dropped; a show requested before the next load completes finds
        // null and queues a load in 10 s instead.
        if (mttFullVideoAd != null){
            mttFullVideoAd.showFullScreenVideoAd((Activity) mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            mttFullVideoAd = null;
        }else{
            post_load_ad_delay(10000);
        }
    }


    public static void post_load_ad_delay(long delay_time){
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }

    private static void loadAd(int orientation) {
        // Returns without queueing another load, so once has_been_mod is set the load cycle stops
        // here.
        if (Params.has_been_mod){
            Log.i(TAG, "包被修改了, 不在加载广告");
            return;
        }

        if (Params.need_block_ad){
            if (Params.CITY_NEED_FULL_SCREEN_VIDEO.equals("1")){
                ApkUtils.show_log(TAG, "do not need FullScreenVideoAd");
                // Retries every 30 s so loading resumes if the block flags change.
                post_load_ad_delay(30*1000);
                return;
            }
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Params.FULL_SCREEN_VIDEO_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        // The result comes back through mListenner's onFullScreenVideoAdLoad or onError.
        mTTAdNative.loadFullScreenVideoAd(adSlot, mListenner);
    }


    @Override
    public void onAdShow() {
        ApkUtils.show_log(TAG,"FullVideoAd show");
        UmengApi.onUmengEvent("EVENT_FULL_VIDEO_SHOW", UmengApi.event_label);
        full_video_showed = true;
    }

    @Override
    public void onAdVideoBarClick() {
        ApkUtils.show_log(TAG,"FullVideoAd bar click");
        UmengApi.onUmengEvent("EVENT_FULL_VIDEO_CLICK", UmengApi.event_label);
    }

    @Override
    public void onAdClose() {
        ApkUtils.show_log(TAG,"FullVideoAd close");
        // Queues the next load, grants the reward stored when the show was posted, then clears it
        // so it is granted only once.
        post_load_ad_delay(1000);
        RewardUtils.giveReward(which_reward);
        which_reward = -1;
        UmengApi.event_label = "normal";
    }

    @Override
    public void onVideoComplete() {
        ApkUtils.show_log(TAG,"FullVideoAd complete");
    }

    @Override
    public void onSkippedVideo() {
        ApkUtils.show_log(TAG,"FullVideoAd skipped");
    }

    @Override
    public void onError(int code, String message) {
        // Error code 40021 sets has_been_mod, which makes every later loadAd return early.
        if (code == 40021){
            Params.has_been_mod = true;
        }
        ApkUtils.show_log(TAG, message);
        // Other errors retry the load after 10 s.
        post_load_ad_delay(10000);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        ApkUtils.show_log(TAG, "FullVideoAd loaded");
        // Replaces any ad not yet shown; attaching mListenner here routes this ad's show and close
        // callbacks to the same instance.
        mttFullVideoAd = ad;
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(mListenner);
    }

    @Override
    public void onFullScreenVideoCached() {
        ApkUtils.show_log(TAG, "FullVideoAd video cached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        ApkUtils.show_log(TAG, "FullVideoAd video cached");
    }
}
