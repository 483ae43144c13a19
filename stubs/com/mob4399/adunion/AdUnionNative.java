// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mob4399.adunion.listener.OnAuNativeAdListener;

public class AdUnionNative {
    private final Activity activity;
    private final String positionId;
    private final OnAuNativeAdListener listener;

    public AdUnionNative(Activity activity, String positionId, OnAuNativeAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        this.listener = listener;
    }

    /**
     * No request is made in this stub: after 200 ms an empty id fails, and any other id gets a
     * fixed 300 by 200 dp placeholder.
     */
    public void loadAd() {
        Log.i("AdUnionNative", "loadAd " + positionId);
        Placeholder.later(() -> {
            if (Placeholder.empty(positionId)) {
                listener.onNativeAdFailed("empty position id");
                return;
            }
            TextView view = Placeholder.view(activity, "4399 广告 native", 0xFF8E24AA);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    Placeholder.dp(activity, 300), Placeholder.dp(activity, 200)));
            view.setOnClickListener(v -> listener.onNativeAdClicked());
            listener.onNativeAdLoaded(view);
        });
    }
}
