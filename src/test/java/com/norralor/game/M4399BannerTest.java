package com.norralor.game;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.chuanshanjia_utils.Params;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 4399 banner; its layout is made once a process, so it has a run of its own. */
@RunWith(RobolectricTestRunner.class)
public class M4399BannerTest {

    @Test
    public void bannerIsAddedAtTheBottomMadeVisibleAndHiddenOnClose() throws Exception {
        AppRun.awaitCityCheck();
        Params.need_block_ad = true;
        UnityPlayerActivity game = AppRun.game().get();
        AppRun.run(4000);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        ViewGroup banner = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (((FrameLayout.LayoutParams) decor.getChildAt(i).getLayoutParams()).gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                banner = (ViewGroup) decor.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        AppRun.run(40000);
        assertEquals(1, banner.getChildCount());

        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        AppRun.run(100);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
