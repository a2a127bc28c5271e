/*
 * The application object. It registers the push agent before any activity starts, and AppActivity
 * reads it from here in onCreate.
 */
package com.obvovia.main;

import android.app.Application;

import com.umeng.message.PushAgent;

public class GameApplication extends Application {

	public static PushAgent mPushAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		mPushAgent = PushAgent.getInstance(this);
	}
}
