/*
 * Keeps the scheduling shell for an express interstitial ad but passes both showing and loading to
 * NewInterAd. show_ad forwards directly. A LOAD_AD message first checks has_been_mod and the city
 * block, then queues NewInterAd's own load 50 ms later. onCreate sets the static context, the
 * listener instance and the ad client, and queues the first load after 1 s. The instance also
 * implements the SDK's express-ad, download and dislike callbacks: when a list of express ads
 * arrives, it keeps the first one, binds itself as listener and starts rendering. Render failures
 * and load errors queue a reload after 10 s.
 */
package com.google.chuanshanjia_runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.UmengApi;
import com.union_test.toutiao.config.TTAdManagerHolder;

import java.util.List;

/**
 * One instance, mListenner, is created in onCreate and receives every SDK callback below.
 */
public class InteractionExpress implements TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener, TTAdDislike.DislikeInteractionCallback, TTAdNative.NativeExpressAdListener{

    private static final String TAG = "InteractionExpress_xyz";
    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;
    public static Context mContext;
    private static InteractionExpress mListenner;
    private static TTNativeExpressAd mTTAd;
    private static TTAdNative mTTAdNative;
    private static TTInteractionAd mTtInteractionAd;

    /**
     * Both message kinds are posted only through methods that remove the pending one first, so
     * each kind has at most one message queued.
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
                    loadExpressAd();
                    break;
            }
        }
    };



    public static void onCreate(Context context){
        mContext = context;
        mListenner = new InteractionExpress();
        TTAdManager adManager = TTAdManagerHolder.get(mContext);
        mTTAdNative = adManager.createAdNative(mContext);
        post_load_ad_delay(1000);
    }

    public static void onResume(){}

    public static void onPause(){}

    /**
     * Releases the last express ad kept from onNativeExpressAdLoad, if there is one.
     */
    public static void onDestroy(){
        if (mTTAd != null){
            mTTAd.destroy();
        }
    }


    /**
     * A new call replaces any show still pending.
     */
    public static void post_show_ad_delay(long delay_time){
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }


    private static long last_show_time = 0;
    private static boolean can_show_ad(long interval_time){
        long now_time = System.currentTimeMillis();
        if (now_time - last_show_time < interval_time){
            return false;
        }else{
            last_show_time = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * Showing happens entirely in NewInterAd; nothing in this class presents mTTAd.
     */
    public static void show_ad(){
        NewInterAd.show_ad();
    }

    public static void post_load_ad_delay(long delay_time){
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }

    /**
     * Runs on the Handler for each LOAD_AD message; after the checks below, it only schedules
     * NewInterAd's load.
     */
    private static void loadExpressAd(){
        if (Params.has_been_mod){
            Log.i(TAG, "包被修改了, 不在加载广告");
            return;
        }

        if (Params.need_block_ad){
            if (Params.CITY_NEED_InteractionExpress.equals("1")){
                ApkUtils.show_log(TAG, "do not need loadInteractionExpressAd");
                // Retries every 30 s so loading resumes if the block flags change.
                post_load_ad_delay(30*1000);
                return;
            }
        }

        // 实际加载交给 NewInterAd
        NewInterAd.post_load_ad_delay(50);
    }

    /**
     * Runs before render() in onNativeExpressAdLoad, so the render success and failure callbacks
     * reach this listener.
     */
    private void bindAdListener(TTNativeExpressAd express_ad){
        //设置广告交互监听, 下载类广告再设置下载监听
        express_ad.setExpressInteractionListener(mListenner);
        if (express_ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        express_ad.setDownloadListener(mListenner);
    }




    @Override
    public void onAdClicked(View view, int type) {
        ApkUtils.show_log(TAG, "广告被点击");
        UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_CLICK", "normal");
    }

    @Override
    public void onAdShow(View view, int type) {
        ApkUtils.show_log(TAG, "onAdShow 广告展示");
        UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_SHOW", "normal");
    }

    @Override
    public void onShow() {
        ApkUtils.show_log(TAG, "onShow 广告展示");
        UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_SHOW", "normal");
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        ApkUtils.show_log(TAG, "点击 " + s);
    }

    @Override
    public void onCancel() {
        ApkUtils.show_log(TAG, "点击取消 ");
    }

    /**
     * Set just before render() and subtracted in the render callbacks to log elapsed milliseconds;
     * set at 1000 with success at 1350, the log shows 350.
     */
    private long startTime = 0;

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ApkUtils.show_log("ExpressView","render suc:" + (System.currentTimeMillis() - startTime));
        ApkUtils.show_log(TAG, "渲染成功");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure queues NativeExpress's load after 500 ms and this class's own reload
        // after 10 s.
        NativeExpress.post_load_ad_delay(500);
        ApkUtils.show_log("ExpressView","render fail:" + (System.currentTimeMillis() - startTime));
        ApkUtils.show_log(TAG, msg + " code:" + code);
        post_load_ad_delay(10000);
    }

    @Override
    public void onError(int code, String message) {
        // Error code 40021 sets has_been_mod, which makes later loadExpressAd calls return early.
        if (code == 40021){
            Params.has_been_mod = true;
        }
        ApkUtils.show_log(TAG, "load error : " + code + ", " + message);
        post_load_ad_delay(10000);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null list returns without queueing a retry.
        if (ads == null || ads.size() == 0){
            return;
        }
        // Only the first ad of the list is kept and rendered.
        mTTAd = ads.get(0);
        bindAdListener(mTTAd);
        startTime = System.currentTimeMillis();
        mTTAd.render();
    }



    /**
     * Per-instance flag that is set once and never reset, so the active-download message is logged
     * only on the first progress callback.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    public void onIdle() {
        ApkUtils.show_log(TAG, "点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            ApkUtils.show_log(TAG, "下载中，点击暂停");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        ApkUtils.show_log(TAG, "下载暂停，点击继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        ApkUtils.show_log(TAG, "下载失败，点击重新下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        ApkUtils.show_log(TAG, "安装完成，点击图片打开");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        ApkUtils.show_log(TAG, "点击安装");
    }

}
