package com.google.chuanshanjia_utils;

import androidx.multidex.MultiDexApplication;

import com.google.utils.SUtils;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: it supplies NEED_BLOCK_AD_RATE.
        Params.init_config(this);
        com.google.utils.AdManager.onCreate(this);
        com.google.utils.Params.init_config(this);
        // The rate must parse as an int. This only sets the flag, and the city check may later
        // clear it.
        if (SUtils.can_show_ad_by_rate(Integer.parseInt(Params.NEED_BLOCK_AD_RATE))) {
            Params.need_block_ad = true;
        }
    }

}
