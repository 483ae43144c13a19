/*
 * View helpers: an orientation check, a two-button dialog on the game screen, and a clickable
 * image sized in dp, such as NativeInterAd's close button.
 */
package com.google.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

public class ViewUtils {

    public static boolean get_orientation_is_land(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // 在游戏界面上弹出对话框, 第一个按钮为取消, 第二个为确定
    public static void show_dialog(String title, String content, String[] buttons, DialogInterface.OnClickListener[] listeners) {
        // Uses the last context given to AdManager.onCreate. A dialog needs an activity context,
        // so that context must be the game activity. buttons and listeners each need at least two
        // entries.
        new AlertDialog.Builder(AdManager.mContext)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(buttons[0], listeners[0])
                .setPositiveButton(buttons[1], listeners[1])
                .show();
    }

    // margins 为 {左, 上, 右, 下}, 单位 dp
    public static ImageView getImageView(Context context, InputStream is, int width, int height, int gravity, int[] margins, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        // The stream is read here but not closed; the caller keeps ownership of it.
        imageView.setImageBitmap(BitmapFactory.decodeStream(is));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Size and margins are converted from dp to pixels: at density 2.0, 25 dp becomes 50 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp2px(context, width), dp2px(context, height), gravity);
        params.setMargins(dp2px(context, margins[0]), dp2px(context, margins[1]), dp2px(context, margins[2]), dp2px(context, margins[3]));
        imageView.setLayoutParams(params);
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
        return imageView;
    }

    private static int dp2px(Context context, int dp) {
        // applyDimension returns a float and the cast truncates it: 25 dp at density 1.5 gives
        // 37.5, which becomes 37 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
