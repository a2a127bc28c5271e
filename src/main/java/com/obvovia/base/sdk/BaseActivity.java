/*
 * Cocos2d-x host activity that loads the native game library, can lay startup images over the game
 * view, and forwards lifecycle events and activity results to ProjectManager so every registered
 * module sees them. The forwarding calls assume ProjectManager.onCreate has already run, because
 * getInstance returns null before that.
 */
package com.obvovia.base.sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvovia.base.BootReceiver;
import com.obvovia.base.ProjectManager;
import com.obvovia.base.systools.CommonUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseActivity extends Cocos2dxActivity {

	private static final String TAG = "BaseActivity";
	SensorManager sensorManager = null;
	private IntentFilter intentFilter = null;
	private BootReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "BaseActivity OnCreate");
		// The native library is loaded before super.onCreate so it is in place before any startup
		// work of the base class.
		System.loadLibrary("cocos2dlua");
		super.onCreate(savedInstanceState);
	}

	/*
	 * @method 显示启动画面
	 */
	public void AddTitleView(int margin_start, int margin_end, String src_up, String src_down)
	{
		// Two full-screen vertical layouts are stacked in the frame. The first holds the upper
		// image at the top, the second holds the lower image pushed down by margin_end, and both
		// images are margin_start tall. For margin_start 300 and margin_end 900, the upper image
		// spans 0 to 300 from the top and the lower one spans 900 to 1200.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin_start);//margin_start为图片高度
		mLayoutParams.topMargin = 0;//默认0，不需要//
		LinearLayout.LayoutParams mLayoutParams_one = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin_start);//margin_end为下方图片的上边距
		mLayoutParams_one.topMargin = margin_end;
		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout mLinearLayout_one = new LinearLayout(this);
		mLinearLayout_one.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout_one.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		// The gray background fills whatever part of the image's band FIT_CENTER leaves uncovered
		// when the bitmap's aspect ratio differs from the band's.
		imageView.setBackgroundColor(0xFF777777);
		imageView.setImageBitmap(CommonUtil.getImageFromAssetsFile(this,src_up));
		imageView.setLayoutParams(mLayoutParams);

		ImageView imageView_one = new ImageView(this);
		imageView_one.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView_one.setAdjustViewBounds(true);
		imageView_one.setBackgroundColor(0xFF777777);
		imageView_one.setImageBitmap(CommonUtil.getImageFromAssetsFile(this,src_down));
		imageView_one.setLayoutParams(mLayoutParams_one);
		mLinearLayout.addView(imageView);
		mLinearLayout_one.addView(imageView_one);
		// Both layouts go on top of whatever the frame already holds, so the images draw over the
		// game view.
		mFrameLayout.addView(mLinearLayout);
		mFrameLayout.addView(mLinearLayout_one);

	}

	@Override
	protected void onStart() {
		super.onStart();
		ProjectManager.getInstance().onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		ProjectManager.getInstance().onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent instead of the launching
		// one.
		setIntent(intent);
		ProjectManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ProjectManager.getInstance().onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ProjectManager.getInstance().onStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		ProjectManager.getInstance().onRestart();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters only when a receiver is held, and clears the field so a later pass does not
		// unregister it again.
		if(receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		ProjectManager.getInstance().onDestroy();

	}


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every module receives every result, so each one has to ignore request codes it did not
		// start.
		ProjectManager.getInstance().onActivityResult(requestCode,resultCode,data);
	}



	  
};
