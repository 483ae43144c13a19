// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {
    /**
     * No request is made in this stub: after 200 ms a placeholder fills the container, exposure
     * fires, and dismissal follows 3 s later.
     */
    public AdUnionSplash(Activity activity, ViewGroup container, String positionId, OnAuSplashAdListener listener) {
        Log.i("AdUnionSplash", "load " + positionId);
        Placeholder.later(() -> {
            if (Placeholder.empty(positionId)) {
                listener.onSplashLoadFailed("empty position id");
                return;
            }
            Log.i("AdUnionSplash", "show " + positionId);
            container.addView(Placeholder.view(activity, "4399 广告 splash", 0xFFFDD835),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashExposure();
            Placeholder.later(3000, listener::onSplashDismissed);
        });
    }
}
