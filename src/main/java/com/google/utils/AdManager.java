/*
 * Keeps the latest context given to onCreate, starts the city check at most once per process and
 * reads the review switch from the ByteDance config.
 */
package com.google.utils;

import android.content.Context;

import com.google.chuanshanjia_utils.InternetUtils;
import com.google.chuanshanjia_utils.Params;

public class AdManager {
    // 最近一次传入的 context, 游戏界面的在 Application 之后
    public static Context mContext;
    /**
     * Guards InternetUtils.check_need_block_ad, so later onCreate calls only update mContext.
     */
    private static boolean city_check_started = false;

    public static void onCreate(Context context) {
        mContext = context;
        if (!city_check_started) {
            city_check_started = true;
            InternetUtils.check_need_block_ad();
        }
    }

    // 审核开关
    public static boolean is_in_shenhe() {
        // True only for exactly "1"; any other value, including "0", counts as off.
        return Params.IS_IN_SHENHE.equals("1");
    }
}
