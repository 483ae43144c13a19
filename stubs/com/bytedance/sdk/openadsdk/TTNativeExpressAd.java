// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.Arrays;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final FrameLayout view;
    private final float width;
    private final float height;
    /**
     * The dislike words are a fixed two-item list in this stub; in the SDK they come with the
     * loaded ad.
     */
    private final DislikeInfo dislikeInfo = new DislikeInfo(
            Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("重复出现")));
    private ExpressAdInteractionListener listener;
    private Dialog dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        view = Placeholder.frame(context, "广告 express", 0xFFFB8C00);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? Placeholder.dp(context, width) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? Placeholder.dp(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            Log.i("TTNativeExpressAd", "click");
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
        Placeholder.addClose(view, v -> {
            if (dislikeDialog != null) dislikeDialog.show();
            else if (dislikeCallback != null)
                dislikeCallback.onSelected(0, dislikeInfo.getFilterWords().get(0).getName(), false);
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    /**
     * Render always succeeds in this stub with the slot's requested size, followed by onAdShow,
     * and never calls onRenderFail, unlike the SDK, which renders the ad's template and can fail.
     */
    public void render() {
        Log.i("TTNativeExpressAd", "render " + width + "x" + height);
        Placeholder.later(0, () -> {
            if (listener == null) return;
            listener.onRenderSuccess(view, width, height);
            listener.onAdShow(view, getInteractionType());
        });
    }

    public View getExpressAdView() { return view; }

    public void destroy() { listener = null; }

    public int getInteractionType() { return Placeholder.INTERACTION_TYPE; }

    // no ad of this stand-in is of the download type, so no download callbacks come
    public void setDownloadListener(TTAppDownloadListener l) {}

    public DislikeInfo getDislikeInfo() { return dislikeInfo; }

    public void setDislikeDialog(Dialog dialog) { dislikeDialog = dialog; }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }
}
