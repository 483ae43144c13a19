// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuNativeAdListener {
    void onNativeAdLoaded(View adView);
    void onNativeAdFailed(String message);
    void onNativeAdClicked();
}
