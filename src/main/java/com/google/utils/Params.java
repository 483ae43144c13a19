/*
 * Holds the 4399-side ad ids and switches as static strings, with defaults that init_config
 * overwrites from the bundled asset. Nothing is written back, so every process starts from these
 * defaults and reads the asset again.
 */
package com.google.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * Config of the 4399 side, loaded from assets/m4399_config.properties; a missing key keeps the
 * default below.
 */
public class Params {
    private static final String TAG = "Params_xyz";
    private static final String CONFIG_FILE = "m4399_config.properties";

    public static String BANNER_ID = "10001";
    public static String BANNER_IN_TOP = "0";
    public static String BANNER_SHOW_INTERNAL = "30000";
    public static String FULL_SCREEN_VIDEO_ID = "10002";
    public static String FULL_SCREEN_VIDEO_SHOW_INTERNAL = "180000";
    public static String INTERSTITIAL_ID = "10003";
    public static String REWARD_VIDEO_ID = "10004";
    public static String NATIVE_ID = "10005";
    public static String SPLASH_ID = "10006";
    public static String NEED_BLOCK_BANNER = "1";
    public static String NEED_BLOCK_INTER = "1";
    public static String NEED_ONRESUME_INTER = "1";

    /**
     * Every assignment comes after load, so if the asset cannot be opened or parsed, only an error
     * is logged and each value keeps what it held.
     */
    public static void init_config(Context context) {
        Properties pro = new Properties();
        try (InputStream is = context.getAssets().open(CONFIG_FILE)) {
            pro.load(is);
            BANNER_ID = pro.getProperty("BANNER_ID", BANNER_ID);
            BANNER_IN_TOP = pro.getProperty("BANNER_IN_TOP", BANNER_IN_TOP);
            BANNER_SHOW_INTERNAL = pro.getProperty("BANNER_SHOW_INTERNAL", BANNER_SHOW_INTERNAL);
            FULL_SCREEN_VIDEO_ID = pro.getProperty("FULL_SCREEN_VIDEO_ID", FULL_SCREEN_VIDEO_ID);
            FULL_SCREEN_VIDEO_SHOW_INTERNAL = pro.getProperty("FULL_SCREEN_VIDEO_SHOW_INTERNAL", FULL_SCREEN_VIDEO_SHOW_INTERNAL);
            INTERSTITIAL_ID = pro.getProperty("INTERSTITIAL_ID", INTERSTITIAL_ID);
            REWARD_VIDEO_ID = pro.getProperty("REWARD_VIDEO_ID", REWARD_VIDEO_ID);
            NATIVE_ID = pro.getProperty("NATIVE_ID", NATIVE_ID);
            SPLASH_ID = pro.getProperty("SPLASH_ID", SPLASH_ID);
            NEED_BLOCK_BANNER = pro.getProperty("NEED_BLOCK_BANNER", NEED_BLOCK_BANNER);
            NEED_BLOCK_INTER = pro.getProperty("NEED_BLOCK_INTER", NEED_BLOCK_INTER);
            NEED_ONRESUME_INTER = pro.getProperty("NEED_ONRESUME_INTER", NEED_ONRESUME_INTER);
        } catch (Exception e) {
            Log.e(TAG, "读取4399广告配置出错");
        }
    }
}
