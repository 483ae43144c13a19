/*
 * Loads and shows rewarded video ads for a static, Activity-backed context and reports each
 * outcome to RewardUtils against a caller-supplied reward index. onCreate stores the context,
 * creates the shared listener and starts the first load unless NEED_REWARD_VIDEO is "0". Requests
 * to show, reload or ask the user all go through mHandler as delayed messages. The dialog path
 * lets the user accept, which queues a show, or decline, which reports failure. A loaded ad waits
 * in mttRewardVideoAd until show_ad plays it once; completion gives the reward, skipping, a
 * playback error or having no ad ready report failure, and closing queues the next load.
 */
package com.google.chuanshanjia_runtime;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.RewardUtils;
import com.google.utils.UmengApi;
import com.google.utils.ViewUtils;
import com.union_test.toutiao.config.TTAdManagerHolder;

/**
 * One instance serves as both the playback listener and the download listener for every loaded ad.
 */
public class RewardVideoActivity implements TTRewardVideoAd.RewardAdInteractionListener, TTAppDownloadListener
{
    public static Context mContext;
    private static final String TAG = "RewardVideoActivity_xyz";
    /**
     * Set true in onAdShow and not reset anywhere in this class.
     */
    public static boolean reward_video_showed = false;

    private static TTAdNative mTTAdNative;
    private static TTRewardVideoAd mttRewardVideoAd;
    private static RewardVideoActivity mListenner;
    private static TTInteractionAd mTtInteractionAd;

    public static void onCreate(Context context)
    {
        mContext = context;
        // With the feature off, mListenner stays null and loadAd loads nothing. A show after that
        // only reports rewardFailed.
        if(Params.NEED_REWARD_VIDEO.equals("0"))
        {
            return;
        }
        mListenner = new RewardVideoActivity();
        //检测标识
        loadAd(((Activity) mContext).getRequestedOrientation());
    }

    public static void onResume()
    {

    }

    public static void onPause()
    {

    }

    public static void onDestroy()
    {

    }

    //sendMessage 和 handleMessage 主要用于更新 UI 或进行其他与生命周期无关的操作。
    // 它不是由 Android 系统自动触发的，而是通过 sendMessage 主动发送的。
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
                    loadAd(((Activity)mContext).getRequestedOrientation());
                    break;
                case SHOW_VIDEO_DIALOG:
                    // msg.obj carries the dialog text set by show_dialog_video.
                    String dialog_content = (String) msg.obj;
                    // The left button reports failure for the stored reward index, and the right
                    // button queues the ad in 500 ms with that same index.
                    ViewUtils.show_dialog("提示", dialog_content, new String[]{"不了", "好"}, new DialogInterface.OnClickListener[]
                    { new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            RewardUtils.rewardFailed(which_reward);
                        }
                    }, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            post_show_ad_delay(500, which_reward);
                        }
                    }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * These serve as case labels in mHandler's switch, so they must stay compile-time constants.
     */
    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;
    private static final int SHOW_VIDEO_DIALOG = 2;
    /**
     * Shared by the dialog, show_ad and every callback. Each post_show_ad_delay or
     * post_show_dialog_video call overwrites it, so a newer request changes which reward a pending
     * or playing ad settles.
     */
    private static int which_reward = -1;
    private static void show_dialog_video(String dialog_content)
    {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_VIDEO_DIALOG;
        msg.obj = dialog_content;
        // Only the latest dialog request stays queued, and it uses the text and index stored just
        // before it.
        mHandler.removeMessages(SHOW_VIDEO_DIALOG);
        mHandler.sendMessageDelayed(msg, 500);
    }

    public static void post_show_dialog_video(String dialog_content, int reward_index)
    {
        which_reward = reward_index;
        show_dialog_video(dialog_content);
    }
    public static void post_show_ad()
    {
        post_show_ad_delay(500, -1);
    }
    public static void post_show_ad_delay(long delay_time, int reward_index)
    {
        which_reward = reward_index;
        // Replaces any pending show, so two quick calls produce one show that uses the second
        // call's index.
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }

    public static void show_ad()
    {
        if (mttRewardVideoAd != null)
        {
            // Shown once and then cleared, so the same ad is never replayed; a new one arrives
            // only through loadAd.
            mttRewardVideoAd.showRewardVideoAd((Activity) mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        }
        else
        {
            // A reload is queued in 1 s so that a later request may find an ad ready.
            post_load_ad_delay(1000);
            //广告没加载出来的时候, 发送广告展示失败
            RewardUtils.rewardFailed(which_reward);
        }
    }

    public static void post_load_ad_delay(long delay_time)
    {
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
        if(Params.NEED_REWARD_VIDEO.equals("0"))
        {
            return;
        }
        // While blocking is on, nothing is requested, and the check repeats every 30 s until
        // blocking is off or one of the earlier checks stops the chain.
        if(Params.need_block_ad)
        {
            post_load_ad_delay(30 * 1000); // 已防万一, 30s后加载 广告
            return;
        }

        // A new TTAdNative is created on every load, whereas NewInterAd keeps the one it built in
        // onCreate.
        TTAdManager ttAdManager = TTAdManagerHolder.get(mContext);
        // 创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Params.REWARD_VIDEO_ID) //此处为激励视频广告ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)
                .build();
        // 请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                // 40021 sets has_been_mod, so the 10 s retry below then stops at the first check
                // in loadAd.
                if(code == 40021)
                {
                    Params.has_been_mod = true;
                }
                ApkUtils.show_log(TAG, message);
                post_load_ad_delay(10000);
            }

            @Override
            public void onRewardVideoCached()
            {
                ApkUtils.show_log(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd)
            {
                ApkUtils.show_log(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad)
            {
                ApkUtils.show_log(TAG, "rewardVideoAd loaded");
                mttRewardVideoAd = ad;
                // The listener is the instance from onCreate, so this ad's playback and download
                // events come back to it.
                mttRewardVideoAd.setRewardAdInteractionListener(mListenner);
                mttRewardVideoAd.setDownloadListener(mListenner);
            }
        });
    }

    /**
     * Makes the downloading message log once per download run; onIdle clears it for the next run.
     */
    private static boolean mHasShowDownloadActive = false;

    @Override
    public void onAdShow()
    {
        ApkUtils.show_log(TAG, "rewardVideoAd show");
        UmengApi.onUmengEvent("EVENT_REWARD_VIDEO_SHOW", UmengApi.event_label);
        UmengApi.onUmengEvent_user_pay();

        reward_video_showed = true;
    }

    @Override
    public void onAdVideoBarClick()
    {
        ApkUtils.show_log(TAG, "rewardVideoAd bar click");
        UmengApi.onUmengEvent("EVENT_REWARD_VIDEO_CLICK", UmengApi.event_label);
    }

    @Override
    public void onAdClose()
    {
        ApkUtils.show_log(TAG, "rewardVideoAd close");
        // Closing settles no reward here; that happens in onVideoComplete, onSkippedVideo or
        // onVideoError.
        post_load_ad_delay(1000);
        UmengApi.event_label = "normal";
    }

    @Override
    public void onVideoComplete()
    {
        ApkUtils.show_log(TAG, "rewardVideoAd complete");
        // The reward is tied to playback completion, while onRewardVerify and onRewardArrived only
        // log.
        RewardUtils.giveReward(which_reward);
    }

    @Override
    public void onVideoError()
    {
        ApkUtils.show_log(TAG, "rewardVideoAd error");
        // After a playback error, retry the load in 10 s and report failure for the current index.
        post_load_ad_delay(10000);
        RewardUtils.rewardFailed(which_reward);
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg)
    {
        ApkUtils.show_log(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                " name:" + rewardName);
    }

    @Override
    public void onRewardArrived(boolean arrived, int rewardType, Bundle bundle)
    {
        ApkUtils.show_log(TAG, "onRewardArrived " + arrived);
    }

    @Override
    public void onSkippedVideo()
    {
        ApkUtils.show_log(TAG, "rewardVideoAd has onSkippedVideo");
        // Skipping counts as a failure for the current index.
        RewardUtils.rewardFailed(which_reward);
    }

    @Override
    public void onIdle()
    {
        mHasShowDownloadActive = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName)
    {
        // Logs only on the first progress callback of a run, not on every update.
        if (!mHasShowDownloadActive)
        {
            mHasShowDownloadActive = true;
            ApkUtils.show_log(TAG, "下载中，点击下载区域暂停");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName)
    {
        ApkUtils.show_log(TAG, "下载暂停，点击下载区域继续");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName)
    {
        ApkUtils.show_log(TAG, "下载失败，点击下载区域重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName)
    {
        ApkUtils.show_log(TAG, "下载完成，点击下载区域重新下载");
    }

    @Override
    public void onInstalled(String fileName, String appName)
    {
        ApkUtils.show_log(TAG, "安装完成，点击下载区域打开");
    }
}
