package com.google.sdk_runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.chuanshanjia_utils.ApkUtils;
import com.google.utils.Params;
import com.google.utils.ViewUtils;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

/**
 * Loads a full-screen video and tries to play it once per configured interval, in a loop.
 */
public class FullScreenVideo implements OnAuFullScreenVideoAdListener {
	private static final String TAG        = "FullScreenVideo_xyz";
	private static final int SHOW_VIDEO = 0;
	private static final int LOAD_AD = 1;

	private static AdUnionFullScreenVideo videoAd = null;

	private static Context mContext = null;

	private static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_VIDEO:
				playVideo();
				break;		
			case LOAD_AD:
				loadVideo();
				break;				
			default:
				break;
			}
		}
	};
	
	public static void onCreate(Context context){
		mContext = context;
		
		init();
	}
	
	private static void init(){		
		loadVideo();
		// The first play attempt comes one full interval after creation.
		playVideoDelay(Long.parseLong(Params.FULL_SCREEN_VIDEO_SHOW_INTERNAL));
	}
	
	public static void loadVideoDelay(long delay_time){
		mHandler.removeMessages(LOAD_AD);
		mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
	}
	
	public static void playVideoDelay(long delay_time){
		mHandler.removeMessages(SHOW_VIDEO);
		mHandler.sendEmptyMessageDelayed(SHOW_VIDEO, delay_time);
	}
	
	private static void loadVideo(){
		// 1 is portrait, 2 landscape.
		int screen_orientation = 1; //视频播放方向，横屏时为2
		if (ViewUtils.get_orientation_is_land((Activity) mContext)){
			screen_orientation = 2;
		}

		 try{
			 // If the constructor throws, videoAd keeps its previous value.
			 videoAd = new AdUnionFullScreenVideo((Activity) mContext, Params.FULL_SCREEN_VIDEO_ID, screen_orientation, new FullScreenVideo());
		 }catch (Exception e){
			 ApkUtils.show_log(TAG, "load video error");
		 }
	}
	
	private static void playVideo(){
		// Reschedules before showing, so the loop continues whether or not an ad is ready.
		playVideoDelay(Long.parseLong(Params.FULL_SCREEN_VIDEO_SHOW_INTERNAL));

		if(videoAd != null && videoAd.isReady()){
			videoAd.show();
		}else{
			loadVideo();
		}
	}
	
	@Override
	public void onVideoAdLoaded() {
		Log.d(TAG, "VideoAd loaded");
	}

	@Override
	public void onVideoAdShow(){
		Log.d(TAG, "视频已显示");
		// Shared flag: InterstitialAD.onResume skips its interstitial after returning from a
		// video.
		RewardVideoAD.video_showed = true; 
	}
	
	@Override
	public void onVideoAdFailed(String message) {
		Log.d(TAG, "视频加载失败,错误信息:\n" + message);
		// Retry loading after 20 s.
		loadVideoDelay(20*1000);
	}

	@Override
	public void onAdVideoBarClick(){
		Log.d(TAG, "VideoAd clicked");
	}

	@Override
	public void onVideoAdClosed(){
		Log.d(TAG, "VideoAd closed");
	}

	@Override
	public void onVideoAdComplete(boolean skip){
		if(skip){
			Log.d(TAG, "视频未播放完成");
		}else{
			Log.d(TAG, "视频播放完成");
		}

		Log.d(TAG, "VideoAd complete");
	}
}
