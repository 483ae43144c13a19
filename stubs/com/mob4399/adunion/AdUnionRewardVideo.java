// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo {
    private final String positionId;
    private final OnAuRewardVideoAdListener listener;
    private boolean ready;

    public AdUnionRewardVideo(Activity activity, String positionId, OnAuRewardVideoAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
        Log.i("AdUnionRewardVideo", "load " + positionId);
        Placeholder.later(() -> {
            if (Placeholder.empty(positionId)) {
                listener.onVideoAdFailed("empty position id");
            } else {
                ready = true;
                listener.onVideoAdLoaded();
            }
        });
    }

    public boolean isReady() { return ready; }

    /**
     * No video plays in this stub: show then complete(false) then closed follow at once, even if
     * isReady is false.
     */
    public void show() {
        Log.i("AdUnionRewardVideo", "show " + positionId);
        ready = false;
        Placeholder.later(0, () -> {
            listener.onVideoAdShow();
            listener.onVideoAdComplete(false);
            listener.onVideoAdClosed();
        });
    }
}
