/*
 * Loads and shows one full-screen video ad at a time through a static singleton that both requests
 * ads and receives the SDK's load and playback callbacks. onCreate must run first, with an
 * Activity as the context, because it builds the listener and the ad client and queues the first
 * load after 500 ms. Loads and shows both go through mHandler as delayed messages, so repeated
 * requests collapse into the latest one. A loaded ad waits in mttFullVideoAd until show_ad plays
 * it once and clears it. Closing or failing queues the next load, and closing also hands the
 * stored reward index to RewardUtils.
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

public class NewInterAd implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, TTAdNative.FullScreenVideoAdListener
{
    /**
     * Must be an Activity, because LOAD_AD handling and show_ad both cast it to Activity.
     */
    public static Context mContext;
    private static final String TAG = "NewInterAd_xyz";

    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;
    private static TTAdNative mTTAdNative;
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * The single instance passed to the SDK as both load listener and interaction listener; it is
     * null until onCreate runs.
     */
    private static NewInterAd mListenner;
    private static TTInteractionAd mTtInteractionAd;

    public static void onCreate(Context context)
    {
        mContext = context;
        mListenner = new NewInterAd();

        TTAdManager ttAdManager = TTAdManagerHolder.get(mContext);
        mTTAdNative = ttAdManager.createAdNative(mContext);
        post_load_ad_delay(500);
    }

    public static void onResume()
    {
        if(Params.NEED_ONRESUME_AD.equals("1"))
        {
            // Uses reward index -1, which onAdClose later passes to RewardUtils.giveReward when
            // this ad closes.
            post_show_ad_delay(2000, -1);
        }
    }

    public static void onPause()
    {

    }

    public static void onDestroy()
    {

    }

    /**
     * Set in onAdShow and not reset anywhere in this class.
     */
    public static boolean full_video_showed = false;
    public static void post_show_ad()
    {
        post_show_ad_delay(500, -1);
    }
    /**
     * Holds the index from the latest post_show_ad_delay call; each call overwrites it, and
     * onAdClose passes whatever value is current at that moment.
     */
    private static int which_reward = -1;
    public static void post_show_ad_delay(long delay_time, int reward_index)
    {
        which_reward = reward_index;
        // Dropping any pending SHOW_AD keeps a single show queued: two calls 100 ms apart with
        // delay 500 give one show 500 ms after the second call.
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }
    private static Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case SHOW_AD:
                    show_ad();
                    break;
                case LOAD_AD:
                    int screen_orientaion = TTAdConstant.VERTICAL;
                    // Picks HORIZONTAL when the Activity is in landscape, so the requested ad
                    // matches the current screen.
                    if(ViewUtils.get_orientation_is_land((Activity)mContext))
                    {
                        screen_orientaion = TTAdConstant.HORIZONTAL;
                    }
                    loadAd(screen_orientaion);
                    break;
                default:
                    break;
            }
        }
    };

    private static long last_show_time = 0;
    /**
     * Rate limit that returns false within 15 seconds of the last allowed call and otherwise
     * records the current time. For example, a call allowed at 0 s makes a call at 10 s fail, and
     * one at 16 s passes and restarts the window. The window restarts even if show_ad then returns
     * early or has no ad ready.
     */
    private static boolean can_show_ad()
    {
        long now = System.currentTimeMillis();
        if(now - last_show_time < 15 * 1000)
        {
            return false;
        }
        last_show_time = System.currentTimeMillis();
        return true;
    }
    public static void show_ad()
    {
        if(Params.is_no_ad_time())
        {
            ApkUtils.show_log(TAG, "in no ad time, dont show ad");
            return;
        }
        if(! can_show_ad())
        {
            ApkUtils.show_log(TAG, "can not show full screen ad, because time not enough");
            return;
        }
        if(Params.need_block_ad)
        {
            if(Params.CITY_NEED_InteractionExpress.equals("1"))
            {
                ApkUtils.show_log(TAG, "do not need NewInterAdAd");
                return;
            }
        }

        // Each loaded ad is shown once and then dropped, so the next show needs a fresh load from
        // onAdClose or the branch below.
        if (mttFullVideoAd != null)
        {
            mttFullVideoAd.showFullScreenVideoAd((Activity) mContext);
            mttFullVideoAd = null;
        }
        else
        {
            // With no ad ready, queue a load in 10 s here and ask NativeExpress to load in 500 ms.
            post_load_ad_delay(10000);
            NativeExpress.post_load_ad_delay(500);
        }
    }

    public static void post_load_ad_delay(long delay_time)
    {
        // As with SHOW_AD, only the most recent load request stays pending.
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }
    private static void loadAd(int orientation)
    {
        //检测标识
        if(Params.has_been_mod)
        {
            Log.i(TAG, "包被修改了, 不在加载广告");
            return;
        }
        if(Params.need_block_ad)
        {
            if(Params.CITY_NEED_InteractionExpress.equals("1"))
            {
                ApkUtils.show_log(TAG, "do not need new inter ad");
                return;
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Params.INTERSTITIAL_ID) //此处为插屏广告ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();

        // The result comes back on mListenner through onFullScreenVideoAdLoad or onError.
        mTTAdNative.loadFullScreenVideoAd(adSlot, mListenner);
    }

    @Override
    public void onAdShow()
    {
        ApkUtils.show_log(TAG, "NewInterAd show");
        UmengApi.onUmengEvent("EVENT_FULL_VIDEO_SHOW", UmengApi.event_label);
        full_video_showed = true;
    }

    @Override
    public void onAdVideoBarClick()
    {
        ApkUtils.show_log(TAG, "NewInterAd bar click");
        UmengApi.onUmengEvent("EVENT_FULL_VIDEO_CLICK", UmengApi.event_label);
    }

    @Override
    public void onAdClose()
    {
        ApkUtils.show_log(TAG, "NewInterAd close");
        // The reload a second later gives the next show an ad ready. The reward is given on close,
        // not on completion.
        post_load_ad_delay(1000);
        RewardUtils.giveReward(which_reward);
        // Resets the label attached to the Umeng show and click events sent for later ads.
        UmengApi.event_label = "normal";
    }

    @Override
    public void onVideoComplete()
    {
        ApkUtils.show_log(TAG, "NewInterAd complete");
    }

    @Override
    public void onSkippedVideo()
    {
        ApkUtils.show_log(TAG, "NewInterAd skipped");
    }

    @Override
    public void onError(int code, String message)
    {
        // Code 40021 sets Params.has_been_mod, so the 10 s retry below then stops at the first
        // check in loadAd. Other errors simply retry.
        if(code == 40021)
        {
            Params.has_been_mod = true;
        }
        ApkUtils.show_log(TAG, message);
        post_load_ad_delay(10000);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad)
    {
        ApkUtils.show_log(TAG, "NewInterAd loaded");
        mttFullVideoAd = ad;
        // Attaching the listener here routes this ad's show, click and close events back to this
        // class.
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(mListenner);
    }

    @Override
    public void onFullScreenVideoCached()
    {
        ApkUtils.show_log(TAG, "NewInterAd video cached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd)
    {
        ApkUtils.show_log(TAG, "NewInterAd video cached");
    }
}
