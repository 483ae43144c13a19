package com.google.sdk_runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.chuanshanjia_utils.ApkUtils;
import com.google.utils.MathUtils;
import com.google.utils.Params;
import com.google.utils.UmengApi;
import com.google.utils.ViewUtils;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * All state is static; instances exist only to receive SDK callbacks.
 */
public class BannerAD implements OnAuBannerAdListener{
	
	private static final String ADTAG = "BannerAD_xyz"; 
	private static final int LOAD_AD = 0;
	private static final int HIDE_AD_INVISIBLE = 1;
	private static final int SHOW_AD_VISIBLE = 2;

	/**
	 * bannerLayout runs once per process, so a later onCreate with another Activity keeps the
	 * first container and decorView.
	 */
	private static boolean bannerIsInit = false;
	private static boolean ad_need_showed = false;
	private static HashSet<View> windowsContainView = new HashSet<>();

	private static FrameLayout.LayoutParams params   = null; // 获得广告条

	private static FrameLayout.LayoutParams ban_par = null; // 由于banner会刷新，需要一个参数辅助调整banner位置
    private static FrameLayout mAdContainer = null;
    private static Context mContext = null;

    private static ViewGroup decorView = null;
	
	//handle
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_AD:
                	loadBannerAd();
                    break;
                case HIDE_AD_INVISIBLE:
                	// Requires bannerLayout to have created mAdContainer.
                	mAdContainer.setVisibility(View.GONE);
                    break;
                case SHOW_AD_VISIBLE:
                	mAdContainer.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    
    //public function
	public static void onCreate(Context ctx){
		mContext = ctx;
		init();
	}

	public static void onResume(){
		
	}
	
	public static void onPause(){
		
	}
	
	public static void onDestroy(){
		
	}

	private static void init() {
		bannerLayout();
		load_ad_delay(3000);
	}

	public static void loadBannerAd() {
		// Overwrites Params.BANNER_ID, so the replacement stays for every later load in the
		// process.
		if (Params.NEED_BLOCK_BANNER.equals("1") && com.google.chuanshanjia_utils.Params.is_in_block_city){
			Params.BANNER_ID = "4654564";
		}

		ApkUtils.show_log(ADTAG, "banner id is : " + Params.BANNER_ID);
	    try{
	    	// A new listener per load is fine because the listener carries no instance state.
	    	AdUnionBanner adUnionBanner = new AdUnionBanner((Activity)mContext, Params.BANNER_ID, new BannerAD());
	        adUnionBanner.loadAd();
		}catch (Exception e){
			ApkUtils.show_log(ADTAG, "show banner exception");
		}
    }	

	public static void load_ad_delay(long delay_time){
		// Keeps at most one pending load.
		mHandler.removeMessages(LOAD_AD);
		mHandler.sendEmptyMessageDelayed(LOAD_AD, delay_time);
	}
	
	public static void post_hide_ad_invisible(){
		// Records the wanted visibility so a banner that loads later can follow it.
		ad_need_showed = false;
		mHandler.removeMessages(HIDE_AD_INVISIBLE);
		mHandler.sendEmptyMessage(HIDE_AD_INVISIBLE);
	}
	
	public static void show_ad_visible(long delay_time){
		ad_need_showed = true;
		ApkUtils.show_log(ADTAG, "show_ad_visible");
		mHandler.removeMessages(SHOW_AD_VISIBLE);
		mHandler.sendEmptyMessageDelayed(SHOW_AD_VISIBLE, delay_time);
	}
	
	private static void bannerLayout() {
		if(bannerIsInit){
			ApkUtils.show_log(ADTAG, "横幅布局已经加载还不用重复加载....");
			return;
		}

		bannerIsInit = true;
		//初始化变量
		mAdContainer = new FrameLayout(mContext);
		ApkUtils.show_log(ADTAG, "banner Layout(final Activity activity){");
		decorView = (ViewGroup)((Activity)mContext).getWindow().getDecorView();
		WindowManager wm = ((Activity)mContext).getWindow().getWindowManager();

		//获取屏幕长和高
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int phone_width = outMetrics.widthPixels;
		int phone_heigh = outMetrics.heightPixels;

		int width;
		double ratio = 1.0;
		// The banner width is the shorter screen side, e.g. 1920x1080 gives 1080 in either
		// orientation.
		if (phone_heigh < phone_width){
			ratio = (double) phone_heigh * 1.0 / phone_width;
			width = phone_heigh;
		}else{
			ratio = (double) phone_width * 1.0 / phone_heigh;
			width = phone_width;
		}

		params = new FrameLayout.LayoutParams(width,FrameLayout.LayoutParams.WRAP_CONTENT);
		// ban_par sizes the container and each refreshed banner; params places the container in
		// decorView.
		ban_par = new FrameLayout.LayoutParams(params.width, FrameLayout.LayoutParams.WRAP_CONTENT);
		ban_par.width = params.width;

		if(Params.BANNER_IN_TOP.equals("0")){
			params.gravity = Gravity.BOTTOM;
			ban_par.gravity = Gravity.BOTTOM;
			ApkUtils.show_log(ADTAG, "底部横幅");
		}else{
			params.gravity = Gravity.TOP;
			ban_par.gravity = Gravity.TOP;
			ApkUtils.show_log(ADTAG, "顶部横幅");
		}

		// Adds horizontal centring to the vertical edge, e.g. BOTTOM | CENTER_HORIZONTAL.
		params.gravity |= Gravity.CENTER_HORIZONTAL;		
		ban_par.gravity |= Gravity.CENTER_HORIZONTAL;		
		
		mAdContainer.setLayoutParams(ban_par);
		bannerDecorViewRemoveOrAddView(decorView, mAdContainer, params, true);
		show_ad_visible(3000);
		// Only SurfaceViews present at this moment are changed; later ones are not, and errors are
		// swallowed.
		dealUnsightAds();
	}	

	
	private static ArrayList<SurfaceView> surfaceViews = null;
	
	private static void dealUnsightAds() {
		try {
			surfaceViews=new ArrayList<SurfaceView>();
			listThisActivityViews((ViewGroup)((Activity)mContext).getWindow().getDecorView());
			for (int i = 0; i < surfaceViews.size(); i++) {
				surfaceViews.get(i).setZOrderMediaOverlay(true);
			}
		} catch (Exception e) {
		}
	}
	
	private static void listThisActivityViews(ViewGroup v)
	{
		// Depth-first walk; a SurfaceView is not a ViewGroup, so it reaches the else branch.
		for (int i = 0; i < v.getChildCount(); i++) {
			View child = v.getChildAt(i);
	
			if (child instanceof ViewGroup) {
				listThisActivityViews((ViewGroup) child);
			} else if (child instanceof SurfaceView) {
				surfaceViews.add((SurfaceView)child);
			}
		}
	}
	
	/**
	 * Adding always goes into decorView; arg_parent is used only for removal, and
	 * windowsContainView limits removal to views added here.
	 */
	private static void bannerDecorViewRemoveOrAddView(ViewGroup arg_parent, View removeOrAddView, FrameLayout.LayoutParams arg_parms, boolean isAddView){
		try{
			if(isAddView){
				decorView.addView(removeOrAddView, arg_parms);
				windowsContainView.add(removeOrAddView);
			}
			else if(windowsContainView.contains(removeOrAddView)){
				arg_parent.removeView(removeOrAddView);
				windowsContainView.remove(removeOrAddView);
			}
		}catch(Exception e){
			e.printStackTrace();
			ApkUtils.show_log(ADTAG, "bannerDecorViewRemoveOrAddView  error");
		}
	}	

	public static void add_close_btn() {
		try (InputStream is = mContext.getAssets().open("native_ad_close_btn.png")) {
			ImageView imageView = ViewUtils.getImageView(mContext,is, 25, 25, Gravity.TOP | Gravity.RIGHT,new int[]{0,5,20,0}, null);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ApkUtils.show_log(ADTAG, "close native inter ad");
					close_ad();
				}
			});
			mAdContainer.addView(imageView);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void close_ad() {
		post_hide_ad_invisible();
		
		// BANNER_SHOW_INTERNAL must parse as a long. With 30000, the reload runs at 30 s and the
		// reshow at 31 s, one second after the reload is requested.
		load_ad_delay(Long.parseLong(Params.BANNER_SHOW_INTERNAL));
		show_ad_visible(Long.parseLong(Params.BANNER_SHOW_INTERNAL) + 1000);
	}

	//callback
	@Override
	public void onBannerLoaded(View bannerView){
		ApkUtils.show_log(ADTAG, "onBannerLoaded ");
		UmengApi.onUmengEvent("EVENT_BANNER_SHOW", "normal");

		// Next refresh is the interval plus a random 1000 to 10000 ms, e.g. 30000 gives about 31
		// to 40 s.
		load_ad_delay(Long.parseLong(Params.BANNER_SHOW_INTERNAL) + MathUtils.get_random_int(1000, 10000));

		// A View can have only one parent; without detaching, addView would throw
		// IllegalStateException.
		if (bannerView.getParent() != null){
			((ViewGroup)bannerView.getParent()).removeView(bannerView);
		}

		bannerView.setLayoutParams(ban_par);
		mAdContainer.removeAllViews();
		mAdContainer.addView(bannerView, ban_par);
		// Follows the last requested visibility instead of always showing.
		if (!ad_need_showed){
			post_hide_ad_invisible();
		}else{
			show_ad_visible(500);
		}
	}

	//callback
	@Override
	public void onBannerFailed(String message) {
		ApkUtils.show_log(ADTAG, "banner load failed," + message);
		// After a failure, retry in roughly 11 to 20 s.
		load_ad_delay(10000 + MathUtils.get_random_int(1000, 10000));
	}

	//callback
	@Override
	public void onBannerClicked(){
		ApkUtils.show_log(ADTAG, "banner click");
		UmengApi.onUmengEvent("EVENT_BANNER_CLICK", "normal");

		post_hide_ad_invisible();

		load_ad_delay(Long.parseLong(Params.BANNER_SHOW_INTERNAL));
		show_ad_visible(Long.parseLong(Params.BANNER_SHOW_INTERNAL) + 1000);
	}

	//callback
	@Override
	public void onBannerClosed() {
		ApkUtils.show_log(ADTAG, "banner closed");
		close_ad();
	}
}
