// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final TextView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = Placeholder.view(context, "广告 splash", 0xFF43A047);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            Log.i("TTSplashAd", "click");
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
    }

    public View getSplashView() { return view; }

    public int getInteractionType() { return Placeholder.INTERACTION_TYPE; }

    // no ad of this stand-in is of the download type, so no download callbacks come
    public void setDownloadListener(TTAppDownloadListener l) {}

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
        Log.i("TTSplashAd", "show");
        Placeholder.later(0, () -> {
            if (l != null) l.onAdShow(view, getInteractionType());
        });
        Placeholder.later(3000, () -> {
            if (l != null) l.onAdTimeOver();
        });
    }
}
