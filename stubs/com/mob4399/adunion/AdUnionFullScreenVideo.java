// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

public class AdUnionFullScreenVideo {
    private final String positionId;
    private final OnAuFullScreenVideoAdListener listener;
    private boolean ready;

    /**
     * Loading starts in the constructor and needs no network in this stub: after 200 ms it fails
     * on an empty id, otherwise it sets ready.
     */
    public AdUnionFullScreenVideo(Activity activity, String positionId, int orientation,
                                  OnAuFullScreenVideoAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
        Log.i("AdUnionFullScreenVideo", "load " + positionId + " orientation " + orientation);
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
     * No video plays in this stub: show then complete(false) then closed, even if isReady is
     * false.
     */
    public void show() {
        Log.i("AdUnionFullScreenVideo", "show " + positionId);
        ready = false;
        Placeholder.later(0, () -> {
            listener.onVideoAdShow();
            listener.onVideoAdComplete(false);
            listener.onVideoAdClosed();
        });
    }
}
