/*
 * Loads a 4399 native ad on request and, once loaded, wraps it in a centered container with a
 * close image and adds it over the activity. show_ad_delay schedules show_ad through the handler.
 * The listener callbacks build the container and set ad_has_showed, and close_ad removes the
 * container and clears the flag. Only one ad is shown at a time, because show_ad returns while the
 * flag is set. onCreate must store the activity first.
 */
package com.google.sdk_runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.chuanshanjia_utils.ApkUtils;
import com.google.utils.Params;
import com.google.utils.UmengApi;
import com.google.utils.ViewUtils;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.listener.OnAuNativeAdListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * A 4399 native ad shown over the game screen with a close button; InterstitialAD falls back on it.
 */
public class NativeInterAd implements OnAuNativeAdListener {

	private static final String TAG = "NativeInterAd_xyz";
	private static final int SHOW_AD = 0;

	/**
	 * True from the moment an ad is attached until close_ad. While it is set, scheduled show
	 * requests are dropped, not queued.
	 */
	public static boolean ad_has_showed = false;
	private static FrameLayout mAdContainer = null;
	private static Context mContext = null;

	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SHOW_AD) {
				show_ad();
			}
		}
	};

	public static void onCreate(Context ctx){
		mContext = ctx;
	}

	public static void onResume(){

	}

	public static void onPause(){

	}

	public static void onDestroy(){

	}

	/**
	 * Only the latest request stays pending; an earlier delayed request is cancelled.
	 */
	public static void show_ad_delay(long delay_time){
		mHandler.removeMessages(SHOW_AD);
		mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
	}

	/**
	 * Each load gets a new listener instance, but all the state it touches is static. Exceptions
	 * from the constructor or loadAd are only logged, and no retry follows.
	 */
	private static void show_ad(){
		if (ad_has_showed){
			return;
		}
		try{
			new AdUnionNative((Activity) mContext, Params.NATIVE_ID, new NativeInterAd()).loadAd();
		}catch (Exception e){
			ApkUtils.show_log(TAG, "load native ad error");
		}
	}

	/**
	 * The close image is 25 by 25 dp at the top right, with 5 dp top and right margins. If the
	 * asset cannot be opened, the ad stays on screen without a close button.
	 */
	private static void add_close_btn() {
		try (InputStream is = mContext.getAssets().open("native_ad_close_btn.png")) {
			ImageView imageView = ViewUtils.getImageView(mContext, is, 25, 25, Gravity.TOP | Gravity.RIGHT, new int[]{0, 5, 5, 0}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApkUtils.show_log(TAG, "close native inter ad");
					close_ad();
				}
			});
			mAdContainer.addView(imageView);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Precondition: an ad must be on screen, because the container and its parent are read here.
	 */
	public static void close_ad() {
		((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
		mAdContainer = null;
		ad_has_showed = false;
	}

	@Override
	public void onNativeAdLoaded(View adView) {
		ApkUtils.show_log(TAG, "native ad loaded and show");
		// The show event is sent as soon as the view arrives, before it is attached. The container
		// is built fresh for each ad.
		UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_SHOW", "normal");
		mAdContainer = new FrameLayout(mContext);
		mAdContainer.addView(adView);
		add_close_btn();
		((Activity) mContext).addContentView(mAdContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		ad_has_showed = true;
	}

	/**
	 * A failed load leaves ad_has_showed false and schedules nothing, so the next show_ad_delay
	 * call tries again.
	 */
	@Override
	public void onNativeAdFailed(String message) {
		ApkUtils.show_log(TAG, "native ad load failed," + message);
	}

	@Override
	public void onNativeAdClicked() {
		ApkUtils.show_log(TAG, "native ad click");
		UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_CLICK", "normal");
	}
}
