// Stand-in for Umeng analytics (not the real SDK): lets the project's analytics calls run.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private MobclickAgent() {}

    /**
     * Only logs; real Umeng records the event for reporting.
     */
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("Umeng", "event " + eventId + " label " + label);
    }
}
