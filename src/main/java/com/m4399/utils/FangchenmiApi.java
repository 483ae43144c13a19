/*
 * Reads a game key from a properties asset, then, after a short delay on a Handler, initializes
 * the AdGame SDK with that key and the current screen orientation. The SDK's completion callback
 * sets has_init. onCreate must run first because it stores the context that every other method
 * reads. That context must be an Activity, since initSDK casts it. The handler is bound to the
 * looper of whichever thread first loads the class.
 */
package com.m4399.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.m4399.operate.AdGame;
import cn.m4399.operate.OpeInitedListener;
import cn.m4399.operate.OperateConfig;

import java.io.InputStream;
import java.util.Properties;

public class FangchenmiApi {
    public static Context mContext;
    private static final int INIT_SDK = 0;
    /**
     * Set to true only from the SDK's completion callback, so it stays false if initSDK throws or
     * the callback never fires.
     */
    public static boolean has_init=false;
    private static final String TAG = "FangchenmiApi_xyz";
    /**
     * Used as the fallback when the asset lacks GAME_KEY or cannot be read.
     */
    private static String GAME_KEY = "";

    public static Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case INIT_SDK: {
                    initSDK();
                }
                break;
            }
        }
    };
    public static void onCreate(Context ctx){
        mContext = ctx;
        init_properties();
        // Deferring initialization by 500 ms lets the caller finish its own setup before the SDK
        // reads the context.
        post_init_sdk(500);
    }

    private static void init_properties(){
        Properties pro = new Properties();
        try (InputStream is = mContext.getAssets().open("fanchenmi.properties")) {
            pro.load(is);
            GAME_KEY = pro.getProperty("GAME_KEY",GAME_KEY);
        } catch (Exception e) {
            Log.e(TAG,"获取防沉迷 id 出错");
        }
    }

    private static void post_init_sdk(int delay_time){
        // Dropping any pending INIT_SDK first means repeated calls within the delay lead to a
        // single initialization.
        mHandler.removeMessages(INIT_SDK);
        mHandler.sendEmptyMessageDelayed(INIT_SDK,delay_time);
    }
    private static void initSDK()
    {
        try{
            Log.e(TAG,"initSDK");
            int orientation = 1;//竖屏
            if(isLandscape()){
                orientation = 2;
            }
            final OperateConfig config = new OperateConfig.Builder(mContext)
                    .setDebugEnabled(false)  // 是否debug调试模式
                    .setGameKey(GAME_KEY)
                    .compatNotch(true)       // 是否处理刘海屏
                    .setOrientation(orientation)   //1表示竖屏，2表示横屏
                    .build();

            // The cast requires the stored context to be an Activity, and a ClassCastException is
            // caught by the handler below.
            AdGame.init((Activity) mContext, config, new OpeInitedListener() {
                @Override
                public void onInitFinished() {
                    Log.d(TAG, "onInitFinished");
                    has_init = true;
                }
            });
            Log.e(TAG,"initSDK  5 ");

        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"异常:  "+e.toString());
        }


    }

    public static boolean isLandscape() {

        Configuration mConfiguration;
        int ori;
        try{
            mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
             ori = mConfiguration.orientation; //获取屏幕方向
        }catch (Exception e){
            return false;
        }

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        // Orientations other than landscape, such as undefined, fall through to portrait (1) in
        // initSDK.
        return false;
    }
}
