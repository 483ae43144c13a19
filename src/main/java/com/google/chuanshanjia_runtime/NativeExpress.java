/*
 * Loads one ByteDance native express ad through the SDK and shows it in a centered container
 * placed over the game screen. onCreate must run first, because it stores the activity, the
 * listener instance and the SDK loader, and adds the container. After that, post_load_ad_delay
 * schedules loadExpressAd through the handler. The SDK answers on the listener: a load hands the
 * first ad to render, a successful render swaps the ad view into the container, and a load error
 * retries after a random delay. All state is static, so one ad is held at a time and each new load
 * destroys the previous one.
 */
package com.google.chuanshanjia_runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.MathUtils;
import com.google.utils.UmengApi;
import com.union_test.toutiao.config.TTAdManagerHolder;
import com.union_test.toutiao.dialog.DislikeDialog;

import java.util.List;

/**
 * Static holder for the native express ad that NewInterAd and InteractionExpress fall back on; it
 * is shown over the game screen until the player's dislike choice.
 */
public class NativeExpress implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    private static final String TAG = "NativeExpress_xyz";
    private static final int LOAD_AD = 1;
    public static Context mContext;
    private static NativeExpress mListenner;
    /**
     * The ad now held. Each new load destroys and replaces it, and onDestroy destroys it.
     */
    private static TTNativeExpressAd mTTAd;
    private static TTAdNative mTTAdNative;
    /**
     * Created once in onCreate and kept attached. It stays empty until a render succeeds and is
     * emptied again by a dislike choice.
     */
    private static FrameLayout mExpressContainer;

    /**
     * The handler binds to the looper of the thread that first touches this class, and each
     * LOAD_AD message runs loadExpressAd on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD_AD) {
                loadExpressAd();
            }
        }
    };

    /**
     * Must run before any load, since loadExpressAd and every callback use the loader, listener
     * and container set here. The context is cast to Activity, so it has to be an activity.
     */
    public static void onCreate(Context context) {
        mContext = context;
        mListenner = new NativeExpress();
        mTTAdNative = TTAdManagerHolder.get(mContext).createAdNative(mContext);
        mExpressContainer = new FrameLayout(mContext);
        ((Activity) mContext).addContentView(mExpressContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void onResume() {}

    public static void onPause() {}

    public static void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Pending LOAD_AD messages are removed first, so only the latest request stays queued. Calling
     * with 5000 and then 2000 gives one load about 2000 ms later.
     */
    public static void post_load_ad_delay(long delay_time) {
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }

    /**
     * Returns for good once has_been_mod is set. While blocking applies, it skips this load and
     * checks again in 30000 ms, so the loop keeps running until blocking is lifted.
     */
    private static void loadExpressAd() {
        if (Params.has_been_mod) {
            Log.i(TAG, "包被修改了, 不在加载广告");
            return;
        }
        if (Params.need_block_ad && Params.CITY_NEED_InteractionExpress.equals("1")) {
            ApkUtils.show_log(TAG, "do not need NativeExpress");
            post_load_ad_delay(30 * 1000);
            return;
        }
        // Asks for one ad of the interstitial code id, with a 300 by 300 express view and 640 by
        // 640 images.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Params.INTERSTITIAL_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .setImageAcceptedSize(640, 640)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, mListenner);
    }

    /**
     * With no dislike info or an empty word list, no custom dialog is attached. Picking any reason
     * clears the container; this is the only place a shown ad is removed without another taking
     * its place.
     */
    private static void bindDislike(TTNativeExpressAd ad) {
        DislikeInfo dislikeInfo = ad.getDislikeInfo();
        if (dislikeInfo == null) return;
        List<FilterWord> words = dislikeInfo.getFilterWords();
        if (words == null || words.isEmpty()) return;
        DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
        dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
            @Override
            public void onItemClick(FilterWord filterWord) {
                ApkUtils.show_log(TAG, "点击 " + filterWord.getName());
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }

    /**
     * Code 40021 sets has_been_mod, so the retry scheduled below returns at once in loadExpressAd
     * and no further loads happen. Any code waits 10000 ms plus a random 1000 to 10000, so 11000
     * to 20000 ms in all.
     */
    @Override
    public void onError(int code, String message) {
        if (code == 40021) {
            Params.has_been_mod = true;
        }
        ApkUtils.show_log(TAG, "load error : " + code + ", " + message);
        post_load_ad_delay(MathUtils.get_random_int(1000, 10000) + 10000);
    }

    /**
     * A null or empty list is ignored and schedules no retry. The previous ad is destroyed before
     * the first new one takes its place, and the listener is set before render so onRenderSuccess
     * reaches this class.
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) return;
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = ads.get(0);
        mTTAd.setExpressInteractionListener(mListenner);
        bindDislike(mTTAd);
        mTTAd.render();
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

    /**
     * A failed render is only logged; no new load is scheduled here.
     */
    @Override
    public void onRenderFail(View view, String msg, int code) {
        ApkUtils.show_log(TAG, msg + " code:" + code);
    }

    /**
     * Clearing first keeps at most one ad view in the container when several renders succeed.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ApkUtils.show_log(TAG, "渲染成功");
        mExpressContainer.removeAllViews();
        mExpressContainer.addView(view);
    }
}
