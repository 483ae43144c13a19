// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    private final Activity activity;
    private final String positionId;
    private final OnAuBannerAdListener listener;

    public AdUnionBanner(Activity activity, String positionId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.positionId = positionId;
        this.listener = listener;
    }

    /**
     * No request is made in this stub: after 200 ms an empty or null position id fails, and any
     * other id gets a coloured placeholder banner.
     */
    public void loadAd() {
        Log.i("AdUnionBanner", "loadAd " + positionId);
        Placeholder.later(() -> {
            if (Placeholder.empty(positionId)) {
                listener.onBannerFailed("empty position id");
                return;
            }
            FrameLayout view = Placeholder.frame(activity, "4399 广告 banner", 0xFFE53935,
                    v -> listener.onBannerClosed());
            view.setMinimumHeight(Placeholder.dp(activity, 50));
            view.setOnClickListener(v -> listener.onBannerClicked());
            listener.onBannerLoaded(view);
        });
    }
}
