/*
 * Shows a banner ad from the ByteDance open ad SDK in its own application window over an Activity,
 * and keeps reloading it on a timer. onCreate must run first: it stores the context, creates the
 * one listener instance and the ad loader, adds the window container and queues the first load
 * after 5 s. Every later load goes through post_load_ad_delay, which keeps at most one pending
 * LOAD_AD message on the static Handler. The SDK callbacks on the listener choose the next delay.
 * All state is static and shared, so the class serves one Activity at a time.
 */
package com.google.chuanshanjia_runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.google.chuanshanjia_utils.ApkUtils;
import com.google.chuanshanjia_utils.Params;
import com.google.utils.MathUtils;
import com.google.utils.UmengApi;
import com.union_test.toutiao.config.TTAdManagerHolder;

/**
 * One instance, created in onCreate, receives every SDK callback (load result, interaction,
 * dislike and download); it holds no state of its own and works on the static fields.
 */
public class BannerActivity implements
        TTAdNative.BannerAdListener,
        TTBannerAd.AdInteractionListener,
        TTAdDislike.DislikeInteractionCallback,
        TTAppDownloadListener

{
    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;


    private static final String TAG = "BannerActivity_xyz";

    /**
     * Listener passed to every SDK call; it stays null until onCreate passes the NEED_BANNER
     * check.
     */
    private static BannerActivity           mListenner;
    private static TTAdNative               mTTAdNative;
    public static  Context                  mContext;
    public static FrameLayout mAdContainer;
    private static WindowManager.LayoutParams params;
    /**
     * Set on the first download progress callback and never cleared, so the progress message is
     * logged once per process.
     */
    private static boolean mHasShowDownloadActive = false;



    public BannerActivity( )
    {

    }


    /**
     * The context must be an Activity, because bannerLayout and onDestroy cast it to reach its
     * window manager. With NEED_BANNER equal to "0", nothing is created and no load is queued.
     */
    public static void onCreate(Context context)
    {
        mContext = context;
        if ( Params.NEED_BANNER.equals("0") )
        {
            ApkUtils.show_log( TAG, "do not need banner" );
            return;
        }
        mListenner = new BannerActivity();
        mTTAdNative = TTAdManagerHolder.get(mContext).createAdNative(mContext);
        bannerLayout();
        post_load_ad_delay(5000);
    }


    public static void onResume()
    {

    }


    public static void onPause()
    {

    }


    public static void onDestroy()
    {
        // Pending loads are dropped before the window goes, so no queued reload runs after
        // teardown.
        mHandler.removeCallbacksAndMessages(null);
        // The container is null when onCreate returned early on NEED_BANNER, and then no window
        // was added.
        if ( mAdContainer != null )
        {
            ( (Activity) mContext ).getWindow().getWindowManager().removeView(mAdContainer);
        }
    }



    public static void post_show_ad_delay(long delay_time)
    {
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
    }


    /**
     * Removing any queued LOAD_AD before sending keeps one pending load, so the latest call sets
     * the time: onAdShow may queue 35000 ms, then onAdClicked replaces it with 2000 ms.
     */
    public static void post_load_ad_delay(long delay_time)
    {
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that first initializes this class,
     * normally the one calling onCreate, so loads run on that thread. SHOW_AD has no action.
     */
    static private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case SHOW_AD:
                    break;

                case LOAD_AD:
                    loadBannerAd();
                    break;
            }
        }
    };


    private static void loadBannerAd()
    {
        // Once has_been_mod is set (see onError), this returns without queuing another load, so
        // banner loading stops for the rest of the process.
        if ( Params.has_been_mod )
        {
            Log.i(TAG, "包被修改了, 不在加载广告");
            return;
        }
        // The no-ad-time and block checks skip the request but retry after 60 s and 30 s, so the
        // loop keeps polling until ads are allowed.
        if ( Params.is_no_ad_time() )
        {
            post_load_ad_delay(60000);
            ApkUtils.show_log(TAG, "in no ad time, dont show ad");
            return;
        }
        if ( Params.need_block_ad && Params.CITY_NEED_BANNER_EXPRESS.equals("1") )
        {
            ApkUtils.show_log(TAG, "do not need banner");
            post_load_ad_delay(30000);
            return;
        }

        //实例化一个广告位
        AdSlot adSlot = new AdSlot.Builder()
                //广告位ID
                .setCodeId(Params.BANNER_ID)
                //配置是否支持深度直链
                .setSupportDeepLink(true)
                //广告图片的尺寸
                .setImageAcceptedSize(600, 90)
                .build();


        // The result arrives in onBannerAdLoad or onError on mListenner.
        mTTAdNative.loadBannerAd(adSlot, mListenner);
    }



    private static void bindDownloadListener(TTBannerAd ad)
    {
        ad.setDownloadListener(mListenner);
    }



    private static void bannerLayout()
    {
    	mAdContainer = new FrameLayout( mContext );

    	params = new WindowManager.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT );
    	WindowManager manager = ( (Activity) mContext ).getWindow().getWindowManager();
    	FrameLayout.LayoutParams banner_param = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT );


    	params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // Only the exact string "0" puts the banner at the bottom centre; any other value puts it
        // at the top.
        if( Params.BANNER_IN_TOP.equals("0") )
        {
            banner_param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        else
        {
        	banner_param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        	params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

    	params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ;

        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        // FLAG_NOT_FOCUSABLE keeps key input with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the banner pass to the windows behind it.
        params.flags =   WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The container is added as its own application window, on top of the activity's content,
        // so the banner does not need a slot in the activity layout. onDestroy removes it.
        manager.addView(mAdContainer, params);
    }



	@Override
	public void onError(int code, String message) {
		// Code 40021 sets has_been_mod; the reload queued below still fires, but loadBannerAd then
		// returns at once.
		if( code == 40021 )
		{
			Params.has_been_mod = true;
		}
		ApkUtils.show_log( TAG, "load error : " + code + ", " + message );
		mAdContainer.removeAllViews();
		post_load_ad_delay(10000);
	}


	@Override
	public void onBannerAdLoad(final TTBannerAd ad)
	{
		// With no ad or no view, nothing is shown and no load is queued here, so the loop goes on
		// only if another callback queues one.
		if (ad == null ) return;
		View bannerView = ad.getBannerView();
		if ( bannerView == null ) return;
		//设置轮询策略
		ad.setSlideIntervalTime(30*1000);
		// Clearing first keeps exactly one banner view in the container when a new ad replaces the
		// old one.
		mAdContainer.removeAllViews();
		//把Banner View 添加到容器中
		mAdContainer.addView(bannerView);
		//设置广告互动监听回调
		ad.setBannerInteractionListener(mListenner);
		bindDownloadListener(ad);
		//设置Dislike监听回调
		ad.setShowDislikeIcon(mListenner);
	}


	@Override
	public void onAdClicked(View view, int type)
	{
		ApkUtils.show_log( TAG, "广告被点击" );
		UmengApi.onUmengEvent("EVENT_BANNER_CLICK", "normal");
		// Reloads 2 s after a click, replacing the longer delay queued by onAdShow or onShow.
		post_load_ad_delay(2000);
	}


	@Override
	public void onAdShow(View view, int type)
	{
		ApkUtils.show_log( TAG, "onAdShow 广告展示" );
		UmengApi.onUmengEvent("EVENT_BANNER_SHOW", "normal");
		// The next load waits BANNER_SHOW_INTERNAL ms plus get_random_int(1000, 10000): with
		// "30000" and a random 4000, that is 34000 ms. A non-numeric value makes parseLong throw
		// NumberFormatException.
		post_load_ad_delay( Long.parseLong(Params.BANNER_SHOW_INTERNAL) + MathUtils.get_random_int(1000, 10000) );
	}


	@Override
	public void onShow()
	{
		ApkUtils.show_log( TAG, "onShow 广告展示" );
		UmengApi.onUmengEvent("EVENT_BANNER_SHOW", "normal");
		// Same delay rule as onAdShow; whichever runs later replaces the other's pending load.
		post_load_ad_delay( Long.parseLong(Params.BANNER_SHOW_INTERNAL) + MathUtils.get_random_int(1000, 10000) );
	}





    @Override
    public void onSelected(int i, String s, boolean b)
    {
        ApkUtils.show_log( TAG, "点击 " + s );
        // Picking a dislike reason hides the banner at once and queues a reload after
        // BANNER_SHOW_INTERNAL ms with no random part.
        mAdContainer.removeAllViews();
        post_load_ad_delay( Long.parseLong(Params.BANNER_SHOW_INTERNAL) );
    }

    @Override
    public void onCancel()
    {
        ApkUtils.show_log( TAG, "点击取消 " );
    }


	@Override
	public void onIdle()
	{
		ApkUtils.show_log( TAG, "点击图片开始下载" );
	}


	@Override
	public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName)
	{
		if (!mHasShowDownloadActive) {
			mHasShowDownloadActive = true;
			ApkUtils.show_log( TAG, "下载中，点击图片暂停" );
		}
	}


	@Override
	public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName)
	{
		ApkUtils.show_log( TAG, "下载暂停，点击图片继续" );
	}


	@Override
	public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName)
	{
		ApkUtils.show_log( TAG, "下载失败，点击图片重新下载" );
	}


	@Override
	public void onInstalled(String fileName, String appName)
	{
		ApkUtils.show_log( TAG, "安装完成，点击图片打开" );
	}


	@Override
	public void onDownloadFinished(long totalBytes, String fileName, String appName)
	{
		ApkUtils.show_log( TAG, "点击图片安装" );
	}
}
