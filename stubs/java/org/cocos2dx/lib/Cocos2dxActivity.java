/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which can't be had here. It
 * only gives the frame where the game's GL view would be, and a "GL thread" that is the main
 * looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}

	/**
	 * The runnable is queued, as on the engine's GL thread, and runs after the caller returns.
	 */
	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
