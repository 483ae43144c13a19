// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {}

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    // no ad of this stand-in is of the download type, so no download callbacks come
    public void setDownloadListener(TTAppDownloadListener l) {}

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        Log.i("TTRewardVideoAd", "showRewardVideoAd " + scene + " " + sceneName);
        RewardAdInteractionListener l = listener;
        Placeholder.later(0, () -> {
            if (l == null) return;
            l.onAdShow();
            l.onVideoComplete();
            // Every show here reports a completed, verified reward, whereas the real SDK can pass
            // rewardVerify as false.
            l.onRewardVerify(true, 1, "reward", 0, "");
            l.onRewardArrived(true, 0, new Bundle());
            l.onAdClose();
        });
    }
}
