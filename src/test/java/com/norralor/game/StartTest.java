package com.norralor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.google.chuanshanjia_utils.Params;
import com.google.utils.GlobalVar;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesByteDanceSplashAdThenGameScreenOnTimeOver() throws Exception {
        AppRun.awaitCityCheck();
        Activity copy = AppRun.launch();
        AppRun.allow(copy);
        Activity splash = AppRun.next(copy, 10000);
        assertEquals(com.google.chuanshanjia_runtime.SplashActivity.class, splash.getClass());
        AppRun.run(1000);
        assertTrue(AppRun.said("Umeng", "EVENT_SPLASH_AD_SHOW"));
        assertEquals(UnityPlayerActivity.class, AppRun.next(splash, 10000).getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void byteDanceSplashWithLateServerConfigOpensTheGameScreenOnce() throws Exception {
        AppRun.awaitCityCheck();
        Params.server_config_has_load = false;
        Activity splash = Robolectric.buildActivity(com.google.chuanshanjia_runtime.SplashActivity.class).setup().get();
        AppRun.run(5500);
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Params.server_config_has_load = true;
        AppRun.run(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void blockedAdsReach4399SplashThenGameScreen() throws Exception {
        AppRun.awaitCityCheck();
        // what a block rate of 100 during review gives
        Params.need_block_ad = true;
        Activity copy = AppRun.launch();
        AppRun.allow(copy);
        Activity splash = AppRun.next(copy, 10000);
        assertEquals(com.google.sdk_runtime.SplashActivity.class, splash.getClass());
        assertEquals(UnityPlayerActivity.class, AppRun.next(splash, 10000).getClass());
    }

    @Test
    public void newVersionCopiesAssetDataOnceAndBacksUpSaves() throws Exception {
        Activity copy = AppRun.launch();
        File data = new File(copy.getObbDir(), "data/game_data.txt");
        data.delete();
        try (FileWriter writer = new FileWriter(new File(copy.getExternalFilesDir(null), "save.dat"))) {
            writer.write("level 3");
        }
        AppRun.allow(copy);
        AppRun.next(copy, 10000);
        assertTrue(data.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "save_backup/" + copy.getPackageName() + "/save.dat").exists());

        data.delete();
        AppRun.next(AppRun.launch(), 10000);
        assertFalse(GlobalVar.isNewVersion);
        assertFalse(data.exists());
    }
}
