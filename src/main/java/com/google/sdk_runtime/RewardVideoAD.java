/*
 * Keeps one 4399 reward video loaded, plays it on request and reports the result to the game
 * through RewardUtils. The handler serializes the two requests: LOAD_AD creates a new video object
 * and SHOW_VIDEO plays the ready one. which_reward carries the reward id from playVideoDelay to
 * the completion callback. A new load is scheduled after each close, each load failure and each
 * play attempt that finds no ready video.
 */
package com.google.sdk_runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.chuanshanjia_utils.ApkUtils;
import com.google.utils.Params;
import com.google.utils.RewardUtils;
import com.google.utils.UmengApi;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class RewardVideoAD implements OnAuRewardVideoAdListener {
	private static final String TAG        = "RewardVideoAD_xyz";
	private static final int SHOW_VIDEO = 0;
	private static final int LOAD_AD = 1;

	public static boolean video_showed = false;
	/**
	 * -1 means there is no reward to report; RewardUtils ignores it.
	 */
	private static int which_reward = -1;
	private static AdUnionRewardVideo videoAd = null;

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

	/**
	 * Starts the first load at once; the context must be an Activity.
	 */
	public static void onCreate(Context context){
		mContext = context;
		loadVideo();
	}

	public static void onResume(){

	}

	public static void onPause(){

	}

	public static void onDestroy(){

	}

	public static void loadVideoDelay(long delay_time){
		mHandler.removeMessages(LOAD_AD);
		mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
	}

	/**
	 * The id is stored right away, before the delay. A second call within the delay replaces both
	 * the id and the pending play.
	 */
	public static void playVideoDelay(int reward_index, long delay_time){
		which_reward = reward_index;
		mHandler.removeMessages(SHOW_VIDEO);
		mHandler.sendEmptyMessageDelayed(SHOW_VIDEO, delay_time);
	}

	/**
	 * Each call replaces videoAd with a new object. If construction throws, the old object stays.
	 */
	private static void loadVideo(){
		try{
			videoAd = new AdUnionRewardVideo((Activity) mContext, Params.REWARD_VIDEO_ID, new RewardVideoAD());
		}catch (Exception e){
			ApkUtils.show_log(TAG, "load video error");
		}
	}

	/**
	 * When no video is ready, the game gets a failure for the requested id right away and a reload
	 * follows in 1000 ms.
	 */
	private static void playVideo(){
		if(videoAd != null && videoAd.isReady()){
			videoAd.show();
		}else{
			//广告没加载出来的时候, 发送广告展示失败
			RewardUtils.rewardFailed(which_reward);
			loadVideoDelay(1000);
		}
	}

	@Override
	public void onVideoAdLoaded() {
		Log.d(TAG, "VideoAd loaded");
	}

	@Override
	public void onVideoAdShow(){
		Log.d(TAG, "视频已显示");
		UmengApi.onUmengEvent("EVENT_REWARD_VIDEO_SHOW", UmengApi.event_label);
		video_showed = true;
	}

	@Override
	public void onVideoAdFailed(String message) {
		Log.d(TAG, "视频加载失败,错误信息:\n" + message);
		// Load failures retry after 20000 ms.
		loadVideoDelay(20*1000);
	}

	@Override
	public void onVideoAdClosed(){
		Log.d(TAG, "VideoAd closed");
		loadVideoDelay(1000);
	}

	@Override
	public void onVideoAdComplete(boolean skip){
		// skip true reports a failure and false gives the reward, each for the id set by the last
		// playVideoDelay. which_reward is not reset afterwards, so a later completion reuses that
		// id.
		if(skip){
			Log.d(TAG, "视频未播放完成");
			RewardUtils.rewardFailed(which_reward);
		}else{
			Log.d(TAG, "视频播放完成");
			RewardUtils.giveReward(which_reward);
		}
	}
}
