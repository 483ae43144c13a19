/*
 * Compares the installed version code with the one stored in shared preferences, records the
 * current one and exposes the result as isNewVersion.
 */
package com.google.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class GlobalVar {
    // 安装的版本和上次记录的不同(首次运行也算)
    public static boolean isNewVersion = false;

    public static void initVar(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("global_var", Context.MODE_PRIVATE);
        try {
            int version_code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // A missing entry reads as -1, so the first run counts as new. Storing the current
            // code right after means the flag is true only on the first initVar after a change.
            isNewVersion = sp.getInt("version_code", -1) != version_code;
            sp.edit().putInt("version_code", version_code).apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
