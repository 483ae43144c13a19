/*
 * Static entry points that forward ad requests to AdManager with a 500 ms delay and route reward
 * outcomes to RewardUtils. Every reward call uses id 1. showNative requests an interstitial
 * exactly as showInter does.
 */
package com.norralor.game.api;

import android.util.Log;

import com.google.chuanshanjia_utils.AdManager;
import com.google.chuanshanjia_utils.RewardUtils;

public class Norralor {


    public static void showInter(){
        AdManager.post_show_inter(500L);

    }
    public static void showNative(){
        AdManager.post_show_inter(500L);

    }
    public static void showInterVideo(){
        AdManager.post_show_full_video(500L);
    }
    public static void showMulitAd(int time){

    }
    public static void showReward(){
        AdManager.post_show_reward_video(1, 500L);

    }
    public static void showBanner(){

    }
    public static void showIcon(){

    }

    public static void onReward(boolean success){
        // A true result grants reward 1, and anything else reports reward 1 as failed.
        if(success){
            Log.e("激励","成功");
            RewardUtils.giveReward(1);
        }else{
            Log.e("激励","失败");

            RewardUtils.rewardFailed(1);
        }
    }
}
