// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final String positionId;
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String positionId, OnAuInterstitialAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
        Log.i("AdUnionInterstitial", "load " + positionId);
        Placeholder.later(() -> {
            if (Placeholder.empty(positionId)) listener.onInterstitialLoadFailed("empty position id");
            else listener.onInterstitialLoaded();
        });
    }

    /**
     * Nothing is displayed in this stub: show only reports onInterstitialClosed, with no show or
     * click callback.
     */
    public void show() {
        Log.i("AdUnionInterstitial", "show " + positionId);
        Placeholder.later(0, listener::onInterstitialClosed);
    }
}
