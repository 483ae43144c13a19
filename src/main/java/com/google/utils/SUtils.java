/*
 * Helpers for the 4399 side: a percent-based ad check, logging, the storage permission request,
 * copying bundled assets into the obb directory and backing up the app's external files. Both copy
 * paths go through copy_stream. A failed asset entry is logged and skipped while its siblings
 * continue. A backup error ends the whole backup.
 */
package com.google.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.google.chuanshanjia_utils.ApkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SUtils {
    private static final String TAG = "SUtils_xyz";
    private static final String DATA_DIR = "data";

    // rate 为百分比, 0 从不, 100 总是
    public static boolean can_show_ad_by_rate(int rate) {
        // Example: rate 30 is true when the draw from 1 to 100 lands in 1 to 30, which is 30 cases
        // of 100.
        return MathUtils.get_random_int(1, 100) <= rate;
    }

    public static void showLog(String tag, String msg) {
        ApkUtils.show_log(tag, msg);
    }

    // 已有读写存储权限时返回 true, 否则申请权限(请求码 1)并返回 false
    public static boolean isGrantExternalRW(Activity activity) {
        // Below API 23 permissions are granted at install, so true is returned without a check.
        // The request is asynchronous: false only means permission was asked for, and the answer
        // arrives in the activity's onRequestPermissionsResult with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            activity.requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }

    // 把 assets/data 下的文件按原路径复制到 obb 目录
    public static void copy_data(Activity activity) {
        copy_assets(activity, DATA_DIR, activity.getObbDir());
    }

    /**
     * An asset directory lists its children, while a file lists nothing and is opened as a file
     * instead. The full asset path is appended to dest_dir, so data/a/b.txt is written to
     * obb/data/a/b.txt. An empty directory fails to open; that error is logged and skipped.
     */
    private static void copy_assets(Context context, String path, File dest_dir) {
        try {
            String[] names = context.getAssets().list(path);
            if (names == null || names.length == 0) {
                copy_stream(context.getAssets().open(path), new File(dest_dir, path));
                return;
            }
            for (String name : names) {
                copy_assets(context, path + "/" + name, dest_dir);
            }
        } catch (IOException e) {
            e.printStackTrace();
            showLog(TAG, "copy data error : " + path);
        }
    }

    // 备份游戏存档到外部存储的 save_backup/包名 目录
    public static void backupSaveData(Activity activity) {
        // Writing to shared storage needs the permission that isGrantExternalRW requests. Files
        // that already exist under the same names are overwritten.
        File save_dir = activity.getExternalFilesDir(null);
        File backup_dir = new File(Environment.getExternalStorageDirectory(), "save_backup/" + activity.getPackageName());
        try {
            copy_dir(save_dir, backup_dir);
        } catch (IOException e) {
            e.printStackTrace();
            showLog(TAG, "backup save data error");
        }
    }

    /**
     * A null source, or one that cannot be listed, copies nothing. Subdirectories keep their
     * relative layout, but an empty source subdirectory creates nothing, because directories are
     * only made for the files inside them.
     */
    private static void copy_dir(File src, File dest) throws IOException {
        File[] files = src == null ? null : src.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                copy_dir(file, new File(dest, file.getName()));
            } else {
                copy_stream(new FileInputStream(file), new File(dest, file.getName()));
            }
        }
    }

    /**
     * Creates the destination's parent directories first, then copies in 8192-byte chunks until
     * read returns -1. The caller hands over is, and this method closes it after the copy.
     */
    private static void copy_stream(InputStream is, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(dest);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        os.close();
        is.close();
    }
}
