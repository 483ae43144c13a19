package com.google.sdk_runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.chuanshanjia_utils.ApkUtils;
import com.google.utils.M4399Api;
import com.google.utils.Params;
import com.google.utils.SUtils;
import com.google.utils.UmengApi;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class InterstitialAD implements OnAuInterstitialAdListener{
	
	private static final String TAG        = "InterstitialAD_xyz"; 
	private static final int SHOW_AD       = 0;
	private static final int LOAD_AD       = 1;
	
	private static int which_reward = -1;	
	private static boolean ad_is_loaded = false;
	public static boolean ad_is_showed = false;

    private static AdUnionInterstitial mInterstitialAd = null;
	public static Context mContext = null;
	private static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_AD:
				show_ad();
				break;		
			case LOAD_AD:
				load_ad();
				break;					
			default:
				break;
			}
		}
	};	
	
	public static void onCreate(Context ctx){
		mContext = ctx;
		init();
		// "0" shows an ad after creation, "1" shows one on each resume; when the rate check fails,
		// the native interstitial is used instead.
		if(Params.NEED_ONRESUME_INTER.equals("0")){
			if(SUtils.can_show_ad_by_rate(30)){
				show_ad_delay(-1, 4000);
			}else{
				NativeInterAd.show_ad_delay(4000);
			}
		}
	}
	
	private static void init() {		
		load_ad_delay(500);
	}
	
	public static void load_ad_delay(long delay_time){
		mHandler.removeMessages(LOAD_AD);
		mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
	}	
	
	private static void load_ad(){
		if (Params.NEED_BLOCK_INTER.equals("1") && com.google.chuanshanjia_utils.Params.is_in_block_city){
			Params.INTERSTITIAL_ID = "4654564";
		}

		try{
			mInterstitialAd = new AdUnionInterstitial((Activity)mContext, Params.INTERSTITIAL_ID, new InterstitialAD());
		}catch (Exception e){
			e.printStackTrace();
			ApkUtils.show_log(TAG, "load intertitial ad error ");
		}
	}
	
	public static void show_ad_delay(long delay_time){
		mHandler.removeMessages(SHOW_AD);
		mHandler.sendEmptyMessageDelayed(SHOW_AD, delay_time);
	}
	
	public static void show_ad_delay(int reward_index,long delay_time){
		ApkUtils.show_log(TAG, "show_ad_delay");
		which_reward = reward_index;
		show_ad_delay(delay_time);
	}

	private static long last_show_time = 0;
	public static boolean can_show_ad(long interval_time) {
		// Passing also stamps last_show_time, so each successful call starts a new window. With
		// 30000, a call 10 s after the last success returns false.
		if (System.currentTimeMillis() - last_show_time < interval_time){
			return false;
		}else{
			last_show_time = System.currentTimeMillis();
			return true;
		}
	}

	public static void show_ad(){
		// Checked in order: native ad, rate, interval, loaded. Because the interval check stamps
		// the time, an attempt without a loaded ad still blocks the next 30 s.
		if(NativeInterAd.ad_has_showed){
			ApkUtils.show_log(TAG, "NativeInterAd in showed");
			return;
		}

		if(!M4399Api.can_show_ad(100)){
			ApkUtils.show_log(TAG, "rate too low");
			return;
		}
		
		if(!can_show_ad(30*1000)){
			ApkUtils.show_log(TAG, "during advertising time interval");
			return;
		}
		
		if(ad_is_loaded){
			ApkUtils.show_log(TAG, "show_ad");
			mInterstitialAd.show();
			ad_is_showed = true;
		}else{
			Log.w(TAG, "ad not load");
			// With no loaded interstitial, the native ad is shown instead.
			NativeInterAd.show_ad_delay(10);
		}
	}


	public static void onResume(){
		if (Params.NEED_ONRESUME_INTER.equals("1") && !RewardVideoAD.video_showed){
			if(SUtils.can_show_ad_by_rate(30)){
				show_ad_delay(-1, 2000);
			}else{
				NativeInterAd.show_ad_delay(1000);
			}
		}
		// Cleared so only the first resume after a video is skipped.
		RewardVideoAD.video_showed = false;
	}
	
	public static void onPause(){
		
	}
	
	public static void onDestroy(){
	}

	@Override
	public void onInterstitialLoaded() {
		ApkUtils.show_log(TAG, "Intertitial loaded and show");
		UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_SHOW", "normal");
		// Stays true after showing; only a load failure clears it.
		ad_is_loaded = true;
	}

	/**
	 * 加载插屏广告失败回调
	 *
	 * @param message 错误信息
	 */
	@Override
	public void onInterstitialLoadFailed(String message) {
		ApkUtils.show_log(TAG, message);
		load_ad_delay(10 * 1000);
		ad_is_loaded = false;
	}

	@Override
	public void onInterstitialClicked() {
		ApkUtils.show_log(TAG, "Intertitial clicked");
		UmengApi.onUmengEvent("EVENT_INTERSTITIAL_AD_CLICK", "normal");
	}

	@Override
	public void onInterstitialClosed(){
		ApkUtils.show_log(TAG, "Intertitial closed");
		// Reload shortly after closing so an ad is ready for the next show.
		load_ad_delay(10);
		ad_is_showed = false;
	}
}
