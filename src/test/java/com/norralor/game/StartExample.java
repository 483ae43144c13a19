package com.norralor.game;

import android.app.Activity;

import com.norralor.game.api.Norralor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, run as a phone would: mvn -B test -Dtest=StartExample. Prints the app's log,
 * UnitySendMessage lines included.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Activity activity = AppRun.launch();
        AppRun.allow(activity);
        while (activity != null) {
            System.out.println("==== activity: " + activity.getClass().getName());
            if (activity instanceof com.unity3d.player.UnityPlayerActivity) {
                break;
            }
            activity = AppRun.next(activity, 30000);
        }
        AppRun.run(20000);
        System.out.println("==== game: Norralor.showInter()");
        Norralor.showInter();
        AppRun.run(20000);
        System.out.println("==== game: Norralor.showInterVideo()");
        Norralor.showInterVideo();
        AppRun.run(5000);
        System.out.println("==== game: Norralor.showReward()");
        Norralor.showReward();
        AppRun.run(5000);
        System.out.println("==== game: Norralor.onReward(false)");
        Norralor.onReward(false);
        AppRun.run(1000);
    }
}
