package com.google.utils;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game the outcome of a reward video: UnitySendMessage to REWARD_OBJECT, with the
 * reward id as the message.
 */
public class RewardUtils {
    /**
     * UnitySendMessage targets the GameObject AdCallback and the methods below. Renaming either
     * side breaks the callback.
     */
    public static final String REWARD_OBJECT = "AdCallback";
    public static final String REWARD_SUCCESS = "OnRewardSuccess";
    public static final String REWARD_FAILED = "OnRewardFailed";
    public static Context mContext;

    public static void onCreate(Context context) {
        mContext = context;
    }

    public static void giveReward(int id) {
        // -1: 这次展示没有对应的奖励
        if (id == -1) {
            return;
        }
        UnityPlayer.UnitySendMessage(REWARD_OBJECT, REWARD_SUCCESS, String.valueOf(id));
    }

    public static void rewardFailed(int id) {
        // Same -1 rule as giveReward: no message goes to the game.
        if (id == -1) {
            return;
        }
        UnityPlayer.UnitySendMessage(REWARD_OBJECT, REWARD_FAILED, String.valueOf(id));
    }
}
