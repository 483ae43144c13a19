// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;
import java.util.Collections;
import java.util.List;

/**
 * No request is made in this stub, unlike the SDK, which fetches ads from its servers. Each load
 * waits 200 ms on the main thread. It then fails with code -1 only when the code id is null or
 * empty, and otherwise always succeeds with a locally built placeholder ad.
 */
public class TTAdNative {
    private static final String TAG = "TTAdNative";
    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private static boolean empty(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    private static String id(AdSlot slot) {
        return slot == null ? null : slot.getCodeId();
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeout) {
        // The timeout is only logged in this stub: onTimeout is never called, whereas the SDK
        // reports a splash load that runs past it.
        Log.i(TAG, "loadSplashAd " + id(slot) + " timeout " + timeout);
        Placeholder.later(() -> {
            if (empty(slot)) l.onError(-1, "empty code id");
            else l.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener l) {
        Log.i(TAG, "loadBannerAd " + id(slot));
        Placeholder.later(() -> {
            if (empty(slot)) l.onError(-1, "empty code id");
            else l.onBannerAdLoad(new TTBannerAd(context));
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        Log.i(TAG, "loadBannerExpressAd " + id(slot));
        loadExpress(slot, l);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        Log.i(TAG, "loadNativeExpressAd " + id(slot));
        loadExpress(slot, l);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener l) {
        Placeholder.later(() -> {
            if (empty(slot)) l.onError(-1, "empty code id");
            else l.onNativeExpressAdLoad(Collections.singletonList(
                    new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight)));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        Log.i(TAG, "loadFullScreenVideoAd " + id(slot));
        Placeholder.later(() -> {
            if (empty(slot)) {
                l.onError(-1, "empty code id");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            l.onFullScreenVideoAdLoad(ad);
            // Both cached callbacks follow the load at once in this stub, with no video download,
            // unlike the SDK, which reports caching after the video is fetched.
            l.onFullScreenVideoCached();
            l.onFullScreenVideoCached(ad);
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener l) {
        Log.i(TAG, "loadInteractionAd " + id(slot));
        Placeholder.later(() -> {
            if (empty(slot)) l.onError(-1, "empty code id");
            else l.onInteractionAdLoad(new TTInteractionAd());
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        Log.i(TAG, "loadRewardVideoAd " + id(slot));
        Placeholder.later(() -> {
            if (empty(slot)) {
                l.onError(-1, "empty code id");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached();
            l.onRewardVideoCached(ad);
        });
    }
}
