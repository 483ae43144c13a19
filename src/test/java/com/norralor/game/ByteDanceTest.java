package com.norralor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.chuanshanjia_runtime.BannerExpress;
import com.google.chuanshanjia_runtime.FullScreenVideoActivity;
import com.google.chuanshanjia_runtime.InteractionActivity;
import com.google.chuanshanjia_runtime.InteractionExpress;
import com.google.chuanshanjia_runtime.RewardVideoActivity;
import com.google.chuanshanjia_runtime.SplashActivity;
import com.google.chuanshanjia_utils.AdManager;
import com.google.chuanshanjia_utils.Params;
import com.m4399.utils.FangchenmiApi;
import com.norralor.game.api.Norralor;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The game screen on the ByteDance side. */
@RunWith(RobolectricTestRunner.class)
public class ByteDanceTest {

    @Before
    public void byteDanceSide() throws Exception {
        AppRun.awaitCityCheck();
        Params.need_block_ad = false;
        Params.has_been_mod = false;
    }

    private static int loads(String kind) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdNative")) {
            n += item.msg.startsWith(kind) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void expressBannerIsShownAtTheBottomAndDislikeHidesIt() {
        UnityPlayerActivity game = AppRun.game().get();
        AppRun.run(6000);
        ViewGroup banner = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                banner = (ViewGroup) view;
            }
        }
        assertEquals(1, banner.getChildCount());
        assertTrue(AppRun.said("Umeng", "EVENT_BANNER_SHOW"));

        View first = banner.getChildAt(0);
        AppRun.run(40000);
        assertNotSame(first, banner.getChildAt(0));
        first.performClick();
        assertFalse(AppRun.said("BannerExpress_xyz", "广告被点击"));

        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void showInterShowsNewInterAdsVideoWithA15sGap() {
        AppRun.game();
        AppRun.run(20000);
        Norralor.showInter();
        AppRun.run(2000);
        assertTrue(AppRun.said("NewInterAd_xyz", "NewInterAd show"));

        ShadowLog.clear();
        Norralor.showInter();
        AppRun.run(1000);
        assertTrue(AppRun.said("NewInterAd_xyz", "time not enough"));
        AppRun.run(14000);
        Norralor.showInter();
        AppRun.run(1000);
        assertTrue(AppRun.said("NewInterAd_xyz", "NewInterAd show"));
    }

    @Test
    public void showInterVideoShowsAFullScreenVideoOncePerInterval() {
        AppRun.game();
        AppRun.run(2000);
        Norralor.showInterVideo();
        AppRun.run(1000);
        assertTrue(AppRun.said("FullScreenVideo_xyz", "FullVideoAd show"));

        ShadowLog.clear();
        Norralor.showInterVideo();
        AppRun.run(1000);
        assertTrue(AppRun.said("FullScreenVideo_xyz", "time not enough"));
        AppRun.run(59000);
        Norralor.showInterVideo();
        AppRun.run(1000);
        assertTrue(AppRun.said("FullScreenVideo_xyz", "FullVideoAd show"));
    }

    @Test
    public void loopedFullScreenVideoGivesTheRewardOfItsShow() {
        AppRun.game();
        AppRun.run(2000);
        FullScreenVideoActivity.post_show_ad_delay(0, 2);
        AppRun.run(1000);
        assertTrue(AppRun.said("Unity", "OnRewardSuccess(2)"));
    }

    @Test
    public void showRewardTellsTheGameSuccessThenFailureWithNoAdLoaded() {
        AppRun.game();
        AppRun.run(1000);
        Norralor.showReward();
        AppRun.run(600);
        assertTrue(AppRun.said("Unity", "OnRewardSuccess(1)"));
        Norralor.showReward();
        AppRun.run(600);
        assertTrue(AppRun.said("Unity", "OnRewardFailed(1)"));
    }

    @Test
    public void rewardVideoSwitchedOffOnlyFailsTheReward() {
        Params.NEED_REWARD_VIDEO = "0";
        AppRun.game();
        AppRun.run(1000);
        Norralor.showReward(); // uses up any ad an earlier test left loaded
        AppRun.run(2000);
        ShadowLog.clear();
        Norralor.showReward();
        AppRun.run(2000);
        assertTrue(AppRun.said("Unity", "OnRewardFailed(1)"));
    }

    @Test
    public void onRewardTellsTheGame() {
        Norralor.onReward(true);
        assertTrue(AppRun.said("Unity", "OnRewardSuccess(1)"));
        assertFalse(AppRun.said("Unity", "OnRewardFailed"));
        Norralor.onReward(false);
        assertTrue(AppRun.said("Unity", "OnRewardFailed(1)"));
    }

    @Test
    public void rewardPromptFailsOnNoAndShowsTheVideoOnYes() {
        AppRun.game();
        AppRun.run(1000);
        RewardVideoActivity.post_show_dialog_video("看视频领奖励?", 1);
        AppRun.run(600);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.run(100);
        assertTrue(AppRun.said("Unity", "OnRewardFailed(1)"));
        assertFalse(AppRun.said("RewardVideoActivity_xyz", "rewardVideoAd show"));

        RewardVideoActivity.post_show_dialog_video("看视频领奖励?", 1);
        AppRun.run(600);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.run(1000);
        assertTrue(AppRun.said("RewardVideoActivity_xyz", "rewardVideoAd show"));
        assertTrue(AppRun.said("Unity", "OnRewardSuccess(1)"));
    }

    @Test
    public void secondResumeOpensTheSplashWhichFinishesBackToTheGame() {
        AdManager.resume_splash_ad_showed = true;
        ActivityController<UnityPlayerActivity> game = AppRun.game();
        AppRun.run(1000);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        game.pause().resume();
        Activity splash = AppRun.next(game.get(), 2000);
        assertEquals(SplashActivity.class, splash.getClass());
        AppRun.run(5000);
        assertTrue(AppRun.said("Umeng", "EVENT_SPLASH_AD_SHOW"));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void error40021StopsLoadingForGoodWhileOtherErrorsRetry() {
        Params.BANNER_ID = "";
        AppRun.game();
        AppRun.run(30000);
        int failed = loads("loadBannerExpressAd");
        assertTrue(failed >= 2);

        new BannerExpress().onError(40021, "package check failed");
        AppRun.run(60000);
        assertTrue(Params.has_been_mod);
        assertEquals(failed, loads("loadBannerExpressAd"));
    }

    @Test
    public void noAdPeriodHoldsAdsBackThenLetsThemResume() {
        AppRun.phoneClock();
        RuntimeEnvironment.getApplication().getSharedPreferences("params", 0).edit().clear().commit();
        Params.init_config(RuntimeEnvironment.getApplication());
        Params.NO_AD_TIME = "60000";
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AppRun.run(6000);
        assertTrue(AppRun.said("InteractionActivity_xyz", "in no ad time"));
        assertFalse(AppRun.said("InteractionActivity_xyz", "show_ad"));

        AppRun.run(55000);
        InteractionActivity.post_show_ad_delay(0);
        AppRun.run(100);
        assertTrue(AppRun.said("InteractionActivity_xyz", "show_ad"));
    }

    @Test
    public void blockedCitySwitchesHoldBackEachAdType() {
        AppRun.game();
        AppRun.run(20000);
        ShadowLog.clear();
        Params.need_block_ad = true;
        FullScreenVideoActivity.post_show_ad_delay(0, -1);
        InteractionExpress.post_show_ad_delay(0);
        AppRun.run(60000);
        assertTrue(AppRun.said("FullScreenVideo_xyz", "do not need FullScreenVideoAd"));
        assertTrue(AppRun.said("NewInterAd_xyz", "do not need NewInterAdAd"));
        assertTrue(AppRun.said("BannerExpress_xyz", "do not need ExpressAd"));
        assertFalse(AppRun.said("NewInterAd_xyz", "NewInterAd show"));

        Params.CITY_NEED_FULL_SCREEN_VIDEO = "0";
        Params.CITY_NEED_InteractionExpress = "0";
        FullScreenVideoActivity.post_show_ad_delay(0, -1);
        InteractionExpress.post_show_ad_delay(0);
        AppRun.run(1000);
        assertTrue(AppRun.said("FullScreenVideo_xyz", "FullVideoAd show"));
        assertTrue(AppRun.said("NewInterAd_xyz", "NewInterAd show"));
    }

    @Test
    public void gameScreenInitsAntiAddictionAndHidesTheAgeTipAfter10s() {
        UnityPlayerActivity game = AppRun.game().get();
        AppRun.run(1000);
        assertTrue(FangchenmiApi.has_init);
        assertTrue(AppRun.said("AdGame", "init game key 100000"));
        ViewGroup content = game.findViewById(android.R.id.content);
        ImageView tip = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                tip = (ImageView) content.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, tip.getVisibility());
        AppRun.run(9500);
        assertEquals(View.GONE, tip.getVisibility());
    }
}
