// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashLoadFailed(String message);
    void onSplashExposure();
    void onSplashDismissed();
}
