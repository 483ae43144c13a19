package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.google.chuanshanjia_utils.AdManager;

/**
 * The game screen: shows the engine's view and hands its lifecycle to the ad layer.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        AdManager.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
    }

    @Override
    protected void onDestroy() {
        AdManager.onDestroy();
        super.onDestroy();
    }
}
