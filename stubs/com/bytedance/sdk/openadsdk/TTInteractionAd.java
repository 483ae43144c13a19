// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismiss();
    }

    private AdInteractionListener listener;

    TTInteractionAd() {}

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }

    // no ad of this stand-in is of the download type, so no download callbacks come
    public void setDownloadListener(TTAppDownloadListener l) {}

    public int getInteractionType() { return Placeholder.INTERACTION_TYPE; }

    public void showInteractionAd(Activity activity) {
        Log.i("TTInteractionAd", "showInteractionAd");
        AdInteractionListener l = listener;
        Placeholder.later(0, () -> {
            if (l == null) return;
            l.onAdShow();
            l.onAdDismiss();
        });
    }
}
