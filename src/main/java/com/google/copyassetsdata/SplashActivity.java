package com.google.copyassetsdata;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.google.chuanshanjia_utils.Params;
import com.google.utils.GlobalVar;
import com.google.utils.SUtils;
import com.google.utils.UmengApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Launcher screen: shows an asset image, prepares data once storage access is granted, then hands
 * off to one of two runtime splash activities.
 */
public class SplashActivity extends Activity {
	private static final String TAG           = "SplashActivity_xyz";
	private static final String SPLASH_IMG = "splash_img.png";
	private static final int START_MAIN_ACTIVITY   = 0;
	/**
	 * Set by the copy thread and read on the main thread; goto_next_activity does nothing until it
	 * is true.
	 */
	private boolean dataIsCopy = false;
	     
	Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case START_MAIN_ACTIVITY:
				goto_next_activity();
				break;

			default:
				break;
			}
		}
	};
	
	//////////////////////////6.0以上运行时权限
	private boolean has_permission = false;
	/**
	 * Counts re-requests of denied permissions so the dialog cannot repeat forever.
	 */
	private int permissionReqCount = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengApi.onCreate(this);
	
		//提前访问存储目录
		getObbDir();
		getExternalCacheDir();
		GlobalVar.initVar(this);

		//去掉程序的标题部分
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadSplashImg();
		
		// Without storage access, copyData waits for onRequestPermissionsResult with request code
		// 1, and the splash stays up until then.
		if(SUtils.isGrantExternalRW(this)){
			copyData();
		}
	}

	public void post_goto_next_activity(int delay_time){
		// Drops any pending start so only the latest delay counts.
		myHandler.removeMessages(START_MAIN_ACTIVITY);
		myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, delay_time);
	}	
	
	public void goto_next_activity(){		
		// A start message that fires before copying finishes is ignored.
		if(!dataIsCopy){
			return;
		}

		Intent intent = new Intent();
		if(Params.need_block_ad){
			intent.setClassName(getPackageName(), "com.google.sdk_runtime.SplashActivity");
		}else{
			intent.setClassName(getPackageName(), "com.google.chuanshanjia_runtime.SplashActivity");
		}
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}	
	
	private void loadSplashImg(){
		ImageView img = new ImageView(this);

		// If the asset is missing, the IOException is only printed and no content view is set.
		try (InputStream is = getAssets().open(SPLASH_IMG)) {
			Drawable drawable = Drawable.createFromStream(is,"");

			img.setImageDrawable(drawable);
			//设为拉伸足屏
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams imgParam=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			img.setLayoutParams(imgParam);
			setContentView(img);
		} catch (IOException e) {
			e.printStackTrace();
		}		 
	}


	//////////////////////////6.0以上运行时权限
	@Override 
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 1) 
		{
			final ArrayList<String> denyPermissions=new ArrayList<String>();
			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];
				int grant = grantResults[i];
				if (grant != PackageManager.PERMISSION_GRANTED) {
					denyPermissions.add(permission);
				} 
			}
			
			if(denyPermissions.size()>0) {
				String[] denyPermissionStr = new String[denyPermissions.size()];
				for (int i=0;i<denyPermissions.size();i++){
					denyPermissionStr[i] = denyPermissions.get(i);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
					// Pre-increment: re-requests happen for counts 1 to 3; the fourth denial
					// continues without the permissions.
					if (++permissionReqCount < 4) { 
						this.requestPermissions(denyPermissionStr,1);
					} else{
						SUtils.showLog(this.getLocalClassName() + "_xyz", "请求权限进入死循环了!!!!!!");
						SUtils.showLog(this.getLocalClassName() + "_xyz", "请求权限进入死循环了!!!!!!");
						SUtils.showLog(this.getLocalClassName() + "_xyz", "请求权限进入死循环了!!!!!!");
						for (int i=0;i<denyPermissionStr.length;i++){
							SUtils.showLog(this.getLocalClassName() + "_xyz", "问题权限 : " + denyPermissionStr[i]);
						}
						has_permission = true;
						// One retry if copying throws; a second failure propagates out of the
						// callback.
						try{
							copyData();
						}catch (Exception e){
							e.printStackTrace();
							copyData();
						}
					}
				}
			}else{
				has_permission = true;
				try{
					copyData();
				}catch (Exception e){
					e.printStackTrace();
					copyData();
				}
			}
		}
	}
	
	private void copyData() {
		SUtils.backupSaveData(this);

		//判断版本
		Log.d(TAG, "GlobalVar.isNewVersion : " + GlobalVar.isNewVersion);
		// Copying runs only for a new version; both branches start the next activity 3000 ms after
		// data is ready.
		if(GlobalVar.isNewVersion){
			//在新线程中复制数据
			new Thread(){
				@Override
				public void run() {
					super.run();
					SUtils.copy_data(SplashActivity.this);
					dataIsCopy = true;
					myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 3000);
				}
			}.start();
			
		}else{
			dataIsCopy = true;
			myHandler.sendEmptyMessageDelayed(START_MAIN_ACTIVITY, 3000);
		}		
	}
}
