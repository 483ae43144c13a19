/*
 * Writes debug-level log lines under the given tag through android.util.Log.
 */
package com.google.chuanshanjia_utils;

import android.util.Log;

public class ApkUtils {

    public static void show_log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
