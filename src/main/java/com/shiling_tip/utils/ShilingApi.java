package com.shiling_tip.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.utils.ViewUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the age-rating tip image over the game screen at start.
 */
public class ShilingApi {
    private static final String TIP_IMG = "shiling_tip.png";
    private static final int HIDE_IMG = 0;
    public static Context mContext;
    private static ImageView mTipImg;

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_IMG && mTipImg != null) {
                mTipImg.setVisibility(View.GONE);
            }
        }
    };

    public static void onCreate(Context context) {
        mContext = context;
        try (InputStream is = mContext.getAssets().open(TIP_IMG)) {
            mTipImg = ViewUtils.getImageView(mContext, is, 60, 75,
                    Gravity.TOP | Gravity.LEFT, new int[]{20, 20, 0, 0}, null);
            ((Activity) mContext).addContentView(mTipImg, mTipImg.getLayoutParams());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void post_hide_img(long delay_time) {
        mHandler.removeMessages(HIDE_IMG);
        mHandler.sendEmptyMessageDelayed(HIDE_IMG, delay_time);
    }
}
