package com.google.chuanshanjia_runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.InternetUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.UmengApi;
import com.union_test.toutiao.config.TTAdManagerHolder;
import com.union_test.toutiao.utils.WeakHandler;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Splash screen shown before the Unity activity. Every exit goes through goToMainActivity, which
 * first clears the handler queue so only one pending jump can exist.
 */
public class SplashActivity extends Activity implements WeakHandler.IHandler {

    private static final String TAG = "SplashActivity_xyz";

    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 5000;
    private final WeakHandler mHandler = new WeakHandler(this);
    private FrameLayout mSplashContainer;
    /**
     * Set by every splash-load callback. Once true, the MSG_GO_MAIN fallback no longer jumps.
     */
    private boolean mHasLoaded;
    private static final int MSG_GO_MAIN = 1;
    private static final int LOAD_SPLASH = 2;
    private static final int GO_TO_MAIN_WAIT_CHECK_CITY = 3;
    /**
     * Set in onStop, e.g. after an ad click opens another screen. On return, onResume leaves at
     * once instead of waiting on a splash that is no longer visible.
     */
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before TTAdManagerHolder.get below.
        TTAdManagerHolder.init(getApplicationContext());  // 广告组件初始化
        // requestWindowFeature only works before content is added, so it precedes decor.addView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        Window window = getWindow();

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSplashContainer = new FrameLayout(this);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mSplashContainer.setLayoutParams(rootParams);
        // The container goes straight into the decor view, not through setContentView, and fills
        // the whole window.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        decor.addView(mSplashContainer);

        // 初始化sdk
        TTAdManager ttAdManager = TTAdManagerHolder.get(this);
        // 创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(this);

        // Overall fallback: 5000 ms after onCreate, if no ad callback has arrived, go on. It is
        // queued before the config wait, so that wait counts against the same 5 s.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // Set by the city-check thread in InternetUtils. Until then, poll once a second.
        if (Params.server_config_has_load) {
            loadSplashAd();
        } else {
            // 服务器配置未加载完成，稍后重试
            mHandler.removeMessages(LOAD_SPLASH);
            mHandler.sendEmptyMessageDelayed(LOAD_SPLASH, 1000);
        }

        UmengApi.onCreate(this);
    }

    @Override
    protected void onResume() {
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Set on error 40021 below. It is static, so once set, no splash in this process requests
        // an ad.
        if (Params.has_been_mod) {
            Log.i(TAG, "包被修改了, 不在加载广告");
            goToMainActivity();
            return;
        }
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Params.SPLASH_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // 请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // 40021：包名校验失败
                if (code == 40021) {
                    Params.has_been_mod = true;
                }
                Log.d(TAG, message);
                // Marks loaded so the pending fallback cannot cause a second jump.
                mHasLoaded = true;
                showLog(message);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                showLog("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Clears the 5 s fallback so a shown ad is not cut short. From here only skip,
                // time-over or a missing view leads on.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    // No view to show: leave now. The listeners below are still attached.
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showLog("开屏广告点击");
                        UmengApi.onUmengEvent("EVENT_SPLASH_AD_CLICK", UmengApi.event_label);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showLog("开屏广告展示");
                        UmengApi.onUmengEvent("EVENT_SPLASH_AD_SHOW", UmengApi.event_label);
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showLog("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showLog("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Keeps the "downloading" log to once per ad, not once per progress
                        // callback.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showLog("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showLog("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showLog("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }

        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // 已决定跳转，取消超时、待加载广告等消息，避免重复跳转
        mHandler.removeCallbacksAndMessages(null);
        // A pause has already happened (launchPause is set in AdManager.onPause), so this splash
        // was opened on resume. Finishing reveals the activity underneath instead of starting a
        // new one.
        if (Params.NEED_ONRESUME_SPLASH_AD.equals("1") && Params.launchPause) {
            finish();
            return;
        }
        // has_check_city becomes true once the location lookup returns, even if it failed. Until
        // then, retry every 1000 ms with no upper bound.
        if (!InternetUtils.has_check_city) {
            // 城市检测未完成，稍后再跳转
            mHandler.removeMessages(GO_TO_MAIN_WAIT_CHECK_CITY);
            mHandler.sendEmptyMessageDelayed(GO_TO_MAIN_WAIT_CHECK_CITY, 1000);
            return;
        }
        // Start the next activity before finish() so there is no empty gap.
        Intent intent = new Intent(SplashActivity.this, UnityPlayerActivity.class);
        startActivity(intent);
        mSplashContainer.removeAllViews();
        //结束当前Activity
        finish();
    }

    /**
     * 输出日志
     */
    private void showLog(String msg) {
        ApkUtils.show_log(TAG, msg);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                showLog("广告已超时，跳到主页面");
                goToMainActivity();
            }
        }
        if (msg.what == LOAD_SPLASH) {
            if (Params.server_config_has_load) {
                loadSplashAd();
            } else {
                // The polling stops when the 5 s MSG_GO_MAIN fires, because goToMainActivity
                // clears the whole queue.
                mHandler.removeMessages(LOAD_SPLASH);
                mHandler.sendEmptyMessageDelayed(LOAD_SPLASH, 1000);
            }
        }
        if (msg.what == GO_TO_MAIN_WAIT_CHECK_CITY) {
            goToMainActivity();
        }
    }
}
