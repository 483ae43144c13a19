// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class TTBannerAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
    }

    private final FrameLayout view;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        view = Placeholder.frame(context, "广告 banner", 0xFF1E88E5);
        view.setMinimumHeight(Placeholder.dp(context, 50));
        view.setOnClickListener(v -> {
            Log.i("TTBannerAd", "click");
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
    }

    public View getBannerView() { return view; }

    public void setSlideIntervalTime(int intervalMs) {}

    public void setBannerInteractionListener(AdInteractionListener l) {
        listener = l;
        Placeholder.later(0, () -> {
            Log.i("TTBannerAd", "show");
            if (l != null) l.onAdShow(view, getInteractionType());
        });
    }

    // no ad of this stand-in is of the download type, so no download callbacks come
    public void setDownloadListener(TTAppDownloadListener l) {}

    public int getInteractionType() { return Placeholder.INTERACTION_TYPE; }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        Placeholder.addClose(view, v -> {
            if (callback != null) callback.onSelected(0, "不感兴趣", false);
        });
    }
}
