// Stand-in for the 4399 ad union SDK (not the real SDK): lets the project's ad code run.
package com.mob4399.adunion.listener;

public interface OnAuRewardVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdFailed(String message);
    void onVideoAdShow();
    void onVideoAdClosed();
    void onVideoAdComplete(boolean skip);
}
