/*
 * A full-screen activity that shows a 4399 splash ad in an empty frame and then starts the Unity
 * game activity. Umeng is set up here before the ad starts, so the splash event has a context. The
 * SDK callbacks move on to the game either when the ad fails to load or when it is dismissed.
 */
package com.google.sdk_runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.chuanshanjia_utils.ApkUtils;
import com.google.utils.Params;
import com.google.utils.UmengApi;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The 4399 splash ad, shown when ads are blocked; then the game screen.
 */
public class SplashActivity extends Activity implements OnAuSplashAdListener {

    private static final String TAG = "M4399SplashActivity_xyz";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, which is why it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        UmengApi.onCreate(this);
        // The ad object is not kept; the SDK reports back through this activity's listener
        // methods.
        new AdUnionSplash(this, splashContainer, Params.SPLASH_ID, this);
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        startActivity(new Intent(this, UnityPlayerActivity.class));
        // Finishing after the start keeps the splash off the back stack, so pressing back in the
        // game does not return to it.
        finish();
    }

    @Override
    public void onSplashLoadFailed(String message) {
        ApkUtils.show_log(TAG, "splash load failed, " + message);
        goToMainActivity();
    }

    @Override
    public void onSplashExposure() {
        ApkUtils.show_log(TAG, "开屏广告展示");
        UmengApi.onUmengEvent("EVENT_SPLASH_AD_SHOW", UmengApi.event_label);
    }

    @Override
    public void onSplashDismissed() {
        ApkUtils.show_log(TAG, "开屏广告结束");
        goToMainActivity();
    }
}
