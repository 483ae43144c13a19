// Stand-in for ByteDance's ad SDK (not the real SDK): lets the project's ad code run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    static final int INTERACTION_TYPE = 2;

    private Placeholder() {}

    static TextView view(Context context, String text, int colour) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setBackgroundColor(colour);
        tv.setTextColor(Color.luminance(colour) > 0.5f ? Color.BLACK : Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    static FrameLayout frame(Context context, String text, int colour) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(view(context, text, colour), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    static void addClose(FrameLayout frame, View.OnClickListener onClose) {
        TextView close = view(frame.getContext(), "×", 0xFF424242);
        int pad = dp(frame.getContext(), 4);
        close.setPadding(pad * 2, pad, pad * 2, pad);
        close.setOnClickListener(onClose);
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Every load callback in this package comes through here: a fixed 200 ms wait on the main
     * thread replaces the SDK's network request.
     */
    static void later(Runnable r) {
        later(200, r);
    }

    static void later(long delayMs, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }
}
