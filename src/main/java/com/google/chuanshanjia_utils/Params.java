/*
 * Holds the ByteDance-side ad settings as static strings, plus runtime flags that other code sets
 * and reads. init_config overwrites the settings from the bundled asset and records the first
 * launch time in shared preferences. is_no_ad_time compares against that time. All settings are
 * strings, so callers compare them to "1" or parse them.
 */
package com.google.chuanshanjia_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * Config of the ByteDance side, loaded from assets/chuanshanjia_config.properties; a missing key
 * keeps the default below.
 */
public class Params {
    private static final String TAG = "Params_xyz";
    private static final String CONFIG_FILE = "chuanshanjia_config.properties";

    public static String NEED_BANNER = "0";
    public static String NEED_BANNER_EXPRESS = "1";
    public static String BANNER_ID = "945000001";
    public static String BANNER_IN_TOP = "0";
    public static String BANNER_SHOW_INTERNAL = "30000";
    public static String CITY_NEED_BANNER_EXPRESS = "1";
    public static String FULL_SCREEN_VIDEO_ID = "945000002";
    public static String FULL_SCREEN_VIDEO_SHOW_INTERNAL = "60000";
    public static String FULL_SCREEN_VIDEO_LOOP_TIME = "180000";
    public static String NEED_LOOP_SHOW_FULL_VIDEO = "1";
    public static String CITY_NEED_FULL_SCREEN_VIDEO = "1";
    public static String CITY_NEED_InteractionExpress = "1";
    public static String NEED_INTERACTION = "1";
    public static String INTERSTITIAL_ID = "945000003";
    public static String NEED_ONRESUME_AD = "1";
    public static String NEED_ONRESUME_SPLASH_AD = "1";
    public static String NEED_REWARD_VIDEO = "1";
    public static String REWARD_VIDEO_ID = "945000004";
    public static String SPLASH_ID = "887000001";
    public static String CHECK_CITY = "Beijing,Shanghai";
    public static String NEED_BLOCK_AD_RATE = "0";
    // 首次启动后不展示广告的毫秒数, 0 表示没有这段时间
    public static String NO_AD_TIME = "0";
    // 审核中为 "1"
    public static String IS_IN_SHENHE = "0";
    // 联网获取地理位置的地址
    public static String LOCATION_URL = "https://ipinfo.io/json";

    /**
     * Set by NativeExpress.onError on code 40021; once it is true, NativeExpress loads nothing
     * more.
     */
    public static boolean has_been_mod = false;
    /**
     * When this is true and CITY_NEED_InteractionExpress is "1", NativeExpress skips its loads and
     * checks again every 30000 ms.
     */
    public static boolean need_block_ad = false;
    public static boolean is_in_block_city = false;
    public static boolean server_config_has_load = false;
    public static boolean launchPause = false;

    /**
     * Epoch milliseconds of the first recorded launch. It stays 0 until init_config runs.
     */
    private static long first_start_time = 0;

    /**
     * If the asset cannot be opened or parsed, only an error is logged and every setting keeps its
     * current value. The first-launch step below runs either way.
     */
    public static void init_config(Context context) {
        Properties pro = new Properties();
        try (InputStream is = context.getAssets().open(CONFIG_FILE)) {
            pro.load(is);
            NEED_BANNER = pro.getProperty("NEED_BANNER", NEED_BANNER);
            NEED_BANNER_EXPRESS = pro.getProperty("NEED_BANNER_EXPRESS", NEED_BANNER_EXPRESS);
            BANNER_ID = pro.getProperty("BANNER_ID", BANNER_ID);
            BANNER_IN_TOP = pro.getProperty("BANNER_IN_TOP", BANNER_IN_TOP);
            BANNER_SHOW_INTERNAL = pro.getProperty("BANNER_SHOW_INTERNAL", BANNER_SHOW_INTERNAL);
            CITY_NEED_BANNER_EXPRESS = pro.getProperty("CITY_NEED_BANNER_EXPRESS", CITY_NEED_BANNER_EXPRESS);
            FULL_SCREEN_VIDEO_ID = pro.getProperty("FULL_SCREEN_VIDEO_ID", FULL_SCREEN_VIDEO_ID);
            FULL_SCREEN_VIDEO_SHOW_INTERNAL = pro.getProperty("FULL_SCREEN_VIDEO_SHOW_INTERNAL", FULL_SCREEN_VIDEO_SHOW_INTERNAL);
            FULL_SCREEN_VIDEO_LOOP_TIME = pro.getProperty("FULL_SCREEN_VIDEO_LOOP_TIME", FULL_SCREEN_VIDEO_LOOP_TIME);
            NEED_LOOP_SHOW_FULL_VIDEO = pro.getProperty("NEED_LOOP_SHOW_FULL_VIDEO", NEED_LOOP_SHOW_FULL_VIDEO);
            CITY_NEED_FULL_SCREEN_VIDEO = pro.getProperty("CITY_NEED_FULL_SCREEN_VIDEO", CITY_NEED_FULL_SCREEN_VIDEO);
            CITY_NEED_InteractionExpress = pro.getProperty("CITY_NEED_InteractionExpress", CITY_NEED_InteractionExpress);
            NEED_INTERACTION = pro.getProperty("NEED_INTERACTION", NEED_INTERACTION);
            INTERSTITIAL_ID = pro.getProperty("INTERSTITIAL_ID", INTERSTITIAL_ID);
            NEED_ONRESUME_AD = pro.getProperty("NEED_ONRESUME_AD", NEED_ONRESUME_AD);
            NEED_ONRESUME_SPLASH_AD = pro.getProperty("NEED_ONRESUME_SPLASH_AD", NEED_ONRESUME_SPLASH_AD);
            NEED_REWARD_VIDEO = pro.getProperty("NEED_REWARD_VIDEO", NEED_REWARD_VIDEO);
            REWARD_VIDEO_ID = pro.getProperty("REWARD_VIDEO_ID", REWARD_VIDEO_ID);
            SPLASH_ID = pro.getProperty("SPLASH_ID", SPLASH_ID);
            CHECK_CITY = pro.getProperty("CHECK_CITY", CHECK_CITY);
            NEED_BLOCK_AD_RATE = pro.getProperty("NEED_BLOCK_AD_RATE", NEED_BLOCK_AD_RATE);
            NO_AD_TIME = pro.getProperty("NO_AD_TIME", NO_AD_TIME);
            IS_IN_SHENHE = pro.getProperty("IS_IN_SHENHE", IS_IN_SHENHE);
            LOCATION_URL = pro.getProperty("LOCATION_URL", LOCATION_URL);
        } catch (Exception e) {
            Log.e(TAG, "读取广告配置出错");
        }

        // 记录首次启动时间, 用于判断免广告时间
        SharedPreferences sp = context.getSharedPreferences("params", Context.MODE_PRIVATE);
        // A missing entry or a stored 0 counts as a first launch. The current time is written once
        // and read back on later launches, so the no-ad window counts from the launch that first
        // wrote this preference.
        first_start_time = sp.getLong("first_start_time", 0);
        if (first_start_time == 0) {
            first_start_time = System.currentTimeMillis();
            sp.edit().putLong("first_start_time", first_start_time).apply();
        }
    }

    /**
     * Example: NO_AD_TIME "600000" with a first launch 120000 ms ago gives 120000 < 600000, so
     * true. With "0" it is false unless the clock has moved back. A non-numeric value throws
     * NumberFormatException. Before init_config runs, first_start_time is 0, so the difference is
     * the whole current time.
     */
    public static boolean is_no_ad_time() {
        return System.currentTimeMillis() - first_start_time < Long.parseLong(NO_AD_TIME);
    }
}
