/*
 * Shows a template (express) banner ad from the ByteDance open ad SDK in its own application
 * window over an Activity and reloads it on a timer. onCreate stores the context, creates the
 * listener instance and the ad loader, adds the window container and queues the first load after 5
 * s. The static Handler then runs loadExpressAd whenever a LOAD_AD message fires. A loaded ad
 * arrives in onNativeExpressAdLoad, which keeps it in mTTAd and calls render, and only
 * onRenderSuccess puts its view on screen. Callbacks queue the next load through
 * post_load_ad_delay, which keeps at most one pending LOAD_AD, and onDestroy releases the ad, the
 * queue and the window.
 */
package com.google.chuanshanjia_runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.MathUtils;
import com.google.utils.UmengApi;
import com.union_test.toutiao.config.TTAdManagerHolder;
import com.union_test.toutiao.dialog.DislikeDialog;

import java.util.List;

/**
 * A single instance, made in onCreate, is registered for load, interaction, dislike and download
 * callbacks and acts on the static fields.
 */
public class BannerExpress implements
        TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener,
        TTAppDownloadListener,
	    TTAdDislike.DislikeInteractionCallback


{
    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;

    /**
     * The current express ad; it is replaced on each load and destroyed in onNativeExpressAdLoad
     * and onDestroy.
     */
    private static TTNativeExpressAd mTTAd;

    private static final String TAG = "BannerExpress_xyz";

    private static BannerExpress mListenner;
    private static TTAdNative mTTAdNative;
    public static  Context    mContext;
    /**
     * Window-level container that holds at most one rendered ad view; it is empty while a new ad
     * loads and renders.
     */
    private static FrameLayout mExpressContainer;
    private static WindowManager.LayoutParams params;

    public BannerExpress()
    {

    }


    /**
     * The context must be an Activity, because bannerLayout, onDestroy and bindDislike cast it.
     * NEED_BANNER_EXPRESS equal to "0" skips all setup, and then no load is ever queued.
     */
    public static void onCreate(Context context) {
        mContext = context;
        if (Params.NEED_BANNER_EXPRESS.equals("0")) {
            ApkUtils.show_log(TAG, "do not need BANNER_EXPRESS");
            return;
        }
        mListenner = new BannerExpress();
        mTTAdNative = TTAdManagerHolder.get(mContext).createAdNative(mContext);
        bannerLayout();
        post_load_ad_delay(5000);
    }


    public static void onResume() {

    }


    public static void onPause() {

    }


    /**
     * The ad is destroyed first, then the queue is cleared so no load fires after teardown; the
     * container is null if onCreate skipped setup.
     */
    public static void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mExpressContainer != null) {
            ((Activity) mContext).getWindow().getWindowManager().removeView(mExpressContainer);
        }
    }


    public static void post_show_ad_delay(long delay_time) {
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }


    /**
     * Any queued LOAD_AD is removed first, so one load is pending and the last caller's delay
     * wins; for example, a click's 2 s replaces a show-based delay.
     */
    public static void post_load_ad_delay(long delay_time) {
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }


    /**
     * Created when the class is initialized and bound to that thread's Looper; only LOAD_AD does
     * work.
     */
    static private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_AD:
                    break;

                case LOAD_AD:
                    loadExpressAd();
                    break;
            }
        }
    };


    private static void bannerLayout() {
        mExpressContainer = new FrameLayout(mContext);

        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager manager = ( (Activity) mContext ).getWindow().getWindowManager();
        FrameLayout.LayoutParams banner_param = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT );


        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // Only the exact string "0" gives bottom-centre placement; any other value puts the banner
        // at the top.
        if( Params.BANNER_IN_TOP.equals("0") )
        {
            banner_param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        else
        {
        	banner_param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        	params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }


        // On versions below HONEYCOMB, the immersive flags are left unset and the window uses
        // default system UI visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }


        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        // FLAG_NOT_FOCUSABLE leaves key input with the activity, and FLAG_NOT_TOUCH_MODAL passes
        // touches outside the banner to the windows behind.
        params.flags =   WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;


        manager.addView(mExpressContainer, params);
    }




    private static void loadExpressAd() {
        // After onError sets has_been_mod, this returns without queuing, which ends the reload
        // loop for the process.
        if ( Params.has_been_mod )
        {
            Log.i(TAG, "包被修改了, 不在加载广告");
            return;
        }
        // These checks skip the request but retry after 60 s and 30 s, so loading resumes once ads
        // are allowed.
        if (Params.is_no_ad_time()) {
            post_load_ad_delay(60000);
            ApkUtils.show_log(TAG, "in no ad time, dont show ad");
            return;
        }
        if ( Params.need_block_ad && Params.CITY_NEED_BANNER_EXPRESS.equals("1") ) {
            ApkUtils.show_log(TAG, "do not need ExpressAd");
            post_load_ad_delay(30000);
            return;
        }

        // The current view is removed before the request, so no banner shows until the next
        // onRenderSuccess.
        mExpressContainer.removeAllViews();
    	// The template view size requested from the SDK is 350 by 60 dp.
    	float expressViewWidth = 350;
        float expressViewHeight = 60;
        AdSlot adSlot = new AdSlot.Builder()
                //广告位ID
                .setCodeId(Params.BANNER_ID)
                //是否支持 DeepLink
                .setSupportDeepLink(true)
                //请求数量
                .setAdCount(1)
                //个性化模板广告View大小：单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                //广告图片的尺寸
                .setImageAcceptedSize(640, 320)
                .build();


        // The loaded ad replaces mTTAd in onNativeExpressAdLoad, which destroys the previous one.
        mTTAdNative.loadBannerExpressAd(adSlot, mListenner);
    }


    /**
     * Set just before render so the render callbacks can log the render time in ms.
     */
    private static long startTime = 0;
    /**
     * Set on the first download progress callback and never cleared, so that message is logged
     * once per process.
     */
    private static boolean mHasShowDownloadActive = false;


    /**
     * Interaction events go to mListenner, and dislike uses the SDK default popup. The download
     * listener is attached only to download-type ads, so other ads never reach the download
     * callbacks here.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(mListenner);
        bindDislike(ad, false);


        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) return;
        /**
         * 设置下载监听回调
         */
        ad.setDownloadListener(mListenner);
    }


    /**
     * With customStyle true, a DislikeDialog is built from the ad's filter words, and a chosen
     * word only clears the container without queuing a reload; with no words, it returns and sets
     * nothing. bindAdListener passes false, so the default popup reports to onSelected and
     * onCancel.
     */
    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle)
    {
        if (customStyle)
        {
            //使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null) return;
            List<FilterWord> words = dislikeInfo.getFilterWords();
            if (words == null || words.isEmpty()) return;
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick()
            {
                @Override
                public void onItemClick(FilterWord filterWord)
                {
                    ApkUtils.show_log(TAG, "点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) mContext, mListenner);
    }


    @Override
    public void onError(int code, String message)
    {
        // Code 40021 sets has_been_mod, so the retry queued below reaches loadExpressAd but
        // returns at once.
        if( code == 40021 )
        {
            Params.has_been_mod = true;
        }
        ApkUtils.show_log(TAG, "load error : " + code + ", " + message);
        mExpressContainer.removeAllViews();
        // Retries after 10 s plus get_random_int(1000, 10000); a random 4000 gives 14000 ms.
        post_load_ad_delay(MathUtils.get_random_int(1000, 10000) + 10000);
    }


    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads)
    {
        // A null or empty list keeps the current ad and queues no new load.
        if (ads == null || ads.size() == 0) return;
        // The old ad is destroyed before the first new one takes its place, so only one SDK ad
        // object is held.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = ads.get(0);
        bindAdListener(mTTAd);
        startTime = System.currentTimeMillis();
        // The outcome comes back through onRenderSuccess or onRenderFail.
        mTTAd.render();
    }


    @Override
    public void onAdClicked(View view, int type)
    {
        ApkUtils.show_log(TAG, "广告被点击");
        UmengApi.onUmengEvent("EVENT_BANNER_CLICK", "normal");
        // Reloads 2 s after a click, replacing the delay queued when the ad was shown.
        post_load_ad_delay(2000);
    }


    @Override
    public void onAdShow(View view, int type)
    {
        ApkUtils.show_log(TAG, "onAdShow 广告展示");
        UmengApi.onUmengEvent("EVENT_BANNER_SHOW", "normal");
        // Waits BANNER_SHOW_INTERNAL ms plus get_random_int(1000, 10000): "30000" with a random
        // 4000 gives 34000 ms. A non-numeric value makes parseLong throw NumberFormatException.
        post_load_ad_delay(Long.parseLong(Params.BANNER_SHOW_INTERNAL) + MathUtils.get_random_int(1000, 10000));
    }


    @Override
    public void onShow()
    {
        ApkUtils.show_log(TAG, "onShow 广告展示");
        UmengApi.onUmengEvent("EVENT_BANNER_SHOW", "normal");
        // Same delay rule as onAdShow; whichever runs later replaces the other's pending load.
        post_load_ad_delay(Long.parseLong(Params.BANNER_SHOW_INTERNAL) + MathUtils.get_random_int(1000, 10000));
    }


    @Override
    public void onSelected(int i, String s, boolean b)
    {
        ApkUtils.show_log(TAG, "点击 " + s);
        // A chosen dislike reason hides the ad at once and reloads after BANNER_SHOW_INTERNAL ms
        // with no random part.
        mExpressContainer.removeAllViews();
        post_load_ad_delay(Long.parseLong(Params.BANNER_SHOW_INTERNAL));
    }


    @Override
    public void onCancel()
    {
        ApkUtils.show_log(TAG, "点击取消 ");
    }


    @Override
    public void onRenderFail(View view, String msg, int code)
    {
        // The old view was already removed in loadExpressAd, so the area stays empty until the
        // retry 10 s later.
        ApkUtils.show_log("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
        ApkUtils.show_log(TAG, msg + " code:" + code);
        post_load_ad_delay(10000);
    }


    @Override
    public void onRenderSuccess(View view, float width, float height)
    {
        ApkUtils.show_log("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
        //返回view的宽高 单位 dp
        ApkUtils.show_log(TAG, "渲染成功");
        // Clearing before adding keeps a single ad view. No load is queued here; the next one
        // comes from the show, click or dislike callbacks.
        mExpressContainer.removeAllViews();
        mExpressContainer.addView(view);
    }


    @Override
    public void onIdle() {
        ApkUtils.show_log(TAG, "点击开始下载");

    }


    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The flag is never reset, so this message appears only for the first active download.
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
