package com.norralor.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.google.chuanshanjia_utils.Params;
import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Does the host's part, as a phone would: starts activities, answers the permission request, runs the clock. */
public class AppRun {
    private static int days = 0;

    /** Runs the main looper's clock forward, giving the app's own threads a moment at each step. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the clock until {@code from} starts another activity, then creates and resumes that one. */
    public static Activity next(Activity from, long maxMs) {
        for (long t = 0; t < maxMs; t += 100) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            run(100);
        }
        return null;
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets the phone's wall clock to today (a day on for each call, so no interval of an earlier run is pending). */
    public static void phoneClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days++));
    }

    /** The manifest's LAUNCHER activity, started as the home screen would, on a phone with external storage. */
    public static Activity launch() {
        phoneClock();
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The game screen, as the splash opens it. */
    public static ActivityController<UnityPlayerActivity> game() {
        phoneClock();
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /** Answers the app's last permission request with "allow". */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        andWait(() -> activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]));
    }

    /** Runs {@code action}, then waits for the threads that it started. */
    public static void andWait(Runnable action) {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** Waits for the city check that the app starts with. */
    public static void awaitCityCheck() throws InterruptedException {
        for (int i = 0; i < 500 && !Params.server_config_has_load; i++) {
            Thread.sleep(10);
        }
    }

    /** Whether the app logged {@code text} under {@code tag}; "Unity" holds what the game was told. */
    public static boolean said(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
