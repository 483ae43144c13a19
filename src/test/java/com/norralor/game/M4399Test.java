package com.norralor.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.chuanshanjia_utils.Params;
import com.google.sdk_runtime.InterstitialAD;
import com.google.sdk_runtime.NativeInterAd;
import com.norralor.game.api.Norralor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game screen on the 4399 side (ads blocked). */
@RunWith(RobolectricTestRunner.class)
public class M4399Test {

    @Before
    public void m4399Side() throws Exception {
        AppRun.awaitCityCheck();
        Params.need_block_ad = true;
        Params.is_in_block_city = false;
    }

    @Test
    public void showInterShowsTheInterstitialAndNativeAdBlocksItWhileOnScreen() {
        AppRun.game();
        AppRun.run(5000);
        if (NativeInterAd.ad_has_showed) {
            NativeInterAd.close_ad();
        }
        AppRun.run(31000);
        ShadowLog.clear();
        Norralor.showInter();
        AppRun.run(1000);
        assertTrue(AppRun.said("InterstitialAD_xyz", "show_ad"));

        NativeInterAd.show_ad_delay(0);
        AppRun.run(500);
        assertTrue(NativeInterAd.ad_has_showed);
        AppRun.run(31000);
        ShadowLog.clear();
        InterstitialAD.show_ad_delay(0);
        AppRun.run(100);
        assertTrue(AppRun.said("InterstitialAD_xyz", "NativeInterAd in showed"));
        assertFalse(AppRun.said("InterstitialAD_xyz", "show_ad"));
    }

    @Test
    public void showInterVideoAndShowRewardPlayVideosAndTheGameGetsTheReward() {
        AppRun.game();
        AppRun.run(1000);
        Norralor.showInterVideo();
        Norralor.showReward();
        AppRun.run(1000);
        assertTrue(AppRun.said("FullScreenVideo_xyz", "视频已显示"));
        assertTrue(AppRun.said("Unity", "OnRewardSuccess(1)"));
    }

    @Test
    public void blockedCitySwapsTheBannerAndInterstitialSlots() {
        Params.is_in_block_city = true;
        AppRun.game();
        AppRun.run(4000);
        assertTrue(AppRun.said("BannerAD_xyz", "banner id is : 4654564"));
        assertTrue(AppRun.said("AdUnionInterstitial", "4654564"));
    }
}
