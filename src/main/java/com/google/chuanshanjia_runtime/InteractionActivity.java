/*
 * Loads and shows one interstitial ad by way of a static Handler. onCreate must run first. It sets
 * the context, the listener and the ad client, then queues a load after 3 s and a show after 5 s.
 * Loading and showing both check flags in Params: the no-ad time window (for showing only), the
 * city block flag and NEED_INTERACTION. The loaded ad stays in a static field until show_ad shows
 * it and drops it. Dismissing the ad queues the next load, and load errors retry after 10 s.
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
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.UmengApi;
import com.union_test.toutiao.config.TTAdManagerHolder;

/**
 * The single mListenner instance created in onCreate serves the load, interaction and download
 * callbacks.
 */
public class InteractionActivity implements TTInteractionAd.AdInteractionListener, TTAppDownloadListener, TTAdNative.InteractionAdListener{

    public static Context mContext;
    private static final String TAG = "InteractionActivity_xyz";
    private static TTAdNative mTTAdNative = null;
    private static TTInteractionAd mTtInteractionAd;
    private static InteractionActivity mListenner;

    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;

    /**
     * Each send is preceded by removeMessages, so at most one message of each kind is queued.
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
                    loadInteractionAd();
                    break;
            }
        }
    };

    public static void onCreate(Context context){
        mContext = context;
        mListenner = new InteractionActivity();
        TTAdManager ttAdManager = TTAdManagerHolder.get(mContext);
        mTTAdNative = ttAdManager.createAdNative(mContext);
        // If the load has not returned within the 2 s before the show, show_ad finds no ad and
        // queues another load.
        post_load_ad_delay(3*1000);
        post_show_ad_delay(5000);
    }

    public static void onResume(){}

    public static void onPause(){}

    public static void onDestroy(){}


    /**
     * A new call replaces any show still pending rather than adding a second one.
     */
    public static void post_show_ad_delay(long delay_time){
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }


    public static void show_ad(){
        if (Params.is_no_ad_time()){
            ApkUtils.show_log(TAG, "in no ad time, dont show ad");
            return;
        }

        // The city block applies only while need_block_ad is set.
        if (Params.need_block_ad){
            if (Params.CITY_NEED_InteractionExpress.equals("1")){
                ApkUtils.show_log(TAG, "do not need INTERACTION");
                return;
            }
        }

        // A value of "0" returns without queueing any further show or load.
        if (Params.NEED_INTERACTION.equals("0")){
            ApkUtils.show_log(TAG, "loadInteractionAd, do not need INTERACTION");
            return;
        }

        // Only a load is queued here, not another show, so this show request is dropped.
        if (mTtInteractionAd == null){
            ApkUtils.show_log(TAG, "mTtInteractionAd is null");
            post_load_ad_delay(10*1000);
            return;
        }

        ApkUtils.show_log(TAG, "show_ad");
        mTtInteractionAd.showInteractionAd((Activity) mContext);
        // Cleared so the same ad is shown only once; the next one arrives after onAdDismiss
        // triggers a reload.
        mTtInteractionAd = null;
    }

    public static void post_load_ad_delay(long delay_time){
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }


    private static void loadInteractionAd(){
        if (Params.has_been_mod){
            Log.i(TAG, "包被修改了, 不在加载广告");
            return;
        }

        if (Params.need_block_ad){
            if (Params.CITY_NEED_InteractionExpress.equals("1")){
                ApkUtils.show_log(TAG, "do not need INTERACTION");
                // Retries every 30 s so loading resumes if the block flags change.
                post_load_ad_delay(30*1000);
                return;
            }
        }

        // No retry is queued here, so "0" stops the load cycle until some other call posts a load.
        if (Params.NEED_INTERACTION.equals("0")){
            ApkUtils.show_log(TAG, "loadInteractionAd, do not need INTERACTION");
            return;
        }
        ApkUtils.show_log(TAG, "loadInteractionAd");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Params.INTERSTITIAL_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1, 1)
                .build();
        // The result comes back through onInteractionAdLoad or onError on mListenner.
        mTTAdNative.loadInteractionAd(adSlot, mListenner);
    }

    @Override
    public void onIdle() {
        ApkUtils.show_log(TAG, "点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        ApkUtils.show_log(TAG, "下载中");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        ApkUtils.show_log(TAG, "下载暂停");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        ApkUtils.show_log(TAG, "下载失败");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        ApkUtils.show_log(TAG, "安装完成");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        ApkUtils.show_log(TAG, "下载完成");
    }

    @Override
    public void onAdClicked() {
        ApkUtils.show_log(TAG, "被点击");
        UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_CLICK", "normal");
    }

    @Override
    public void onAdShow() {
        ApkUtils.show_log(TAG, "被展示");
        UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_SHOW", "normal");
    }


    @Override
    public void onAdDismiss() {
        ApkUtils.show_log(TAG, "插屏广告消失");
        // A new ad is requested 1 s after the current one is dismissed.
        post_load_ad_delay(1000);
    }

    @Override
    public void onError(int code, String message) {
        // Error code 40021 sets has_been_mod, which makes later loadInteractionAd calls return
        // early.
        if (code == 40021){
            Params.has_been_mod = true;
        }
        ApkUtils.show_log(TAG, "code: " + code + "  message: " + message);
        post_load_ad_delay(10000);
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
        ApkUtils.show_log(TAG, "type:  " + ttInteractionAd.getInteractionType());
        mTtInteractionAd = ttInteractionAd;
        mTtInteractionAd.setAdInteractionListener(mListenner);

        // The download listener is attached only to download-type ads.
        if (mTtInteractionAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            mTtInteractionAd.setDownloadListener(mListenner);
        }
    }
}
