/*
 * Receives the reminder alarm that LuaInterface.setNotification arms, and posts a notification
 * titled with the app's label that opens the game.
 */
package com.obvovia.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
	private static final String TAG = "BootReceiver";
	private static final String CHANNEL_ID = "reminder";
	private static final int NOTIFY_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action, or with none, return without posting anything. Calling
		// equals on the constant keeps a null action from throwing.
		if (!ProjectManager.ACTION_TIMER.equals(intent.getAction())) {
			return;
		}
		CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every reminder.
		// FLAG_IMMUTABLE is required when targeting Android 12 or later, which rejects pending
		// intents that state no mutability.
		PendingIntent pi = PendingIntent.getActivity(context, 0, launch,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists only updates its name. Doing it on every alarm
		// therefore keeps a single channel, titled with the current app label.
		nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(label)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		// The fixed id means a new reminder replaces one that is still showing, instead of
		// stacking beside it.
		nm.notify(NOTIFY_ID, notification);
		Log.i(TAG, "reminder posted: " + label);
	}
}
