/*
 * Static entry points for the game's scripts. setNotification arms the reminder that BootReceiver
 * shows as a notification.
 */
package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvovia.base.BootReceiver;
import com.obvovia.base.ProjectManager;

public class LuaInterface {
	private static final String TAG = "LuaInterface";

	/**
	 * One alarm, that many minutes from now. The pending intent is the same on every call, so a
	 * new call replaces the earlier alarm.
	 */
	public static void setNotification(int minutes) {
		Context context = ProjectManager.getInstance().getProjectActivity();
		Intent intent = new Intent(ProjectManager.ACTION_TIMER);
		intent.setClass(context, BootReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60000L, pi);
		Log.i(TAG, "setNotification in " + minutes + " minutes");
	}
}
