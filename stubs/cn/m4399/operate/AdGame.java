// Stand-in for the 4399 operate SDK (not the real SDK): lets the project's anti-addiction code run.
package cn.m4399.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdGame {
    private AdGame() {}

    public static void init(Activity activity, OperateConfig config, OpeInitedListener listener) {
        Log.i("AdGame", "init game key " + config.gameKey + " orientation " + config.orientation);
        new Handler(Looper.getMainLooper()).post(listener::onInitFinished);
    }
}
