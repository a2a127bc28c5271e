/*
 * Checks what one launch of AppActivity sets up through ProjectManager: its module list, the SDK
 * initialisation with its init events, the crash reporter's app id, the default charge info and
 * the reminder alarm. It then follows lifecycle calls, the alarm broadcast and SDK calls through
 * the module list. The list is private, so it is read by reflection, and a module appended to it
 * receives the same dispatch as the built-in ones.
 */
package com.obvovia.main;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.obvovia.base.BootReceiver;
import com.obvovia.base.ProjectBase;
import com.obvovia.base.ProjectManager;
import com.obvovia.base.systools.SysTools;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.LuaInterface;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends LaunchedGame {

	@SuppressWarnings("unchecked")
	private static List<ProjectBase> modules() throws Exception {
		// The field is looked up by name, so renaming it in ProjectManager breaks every test in
		// this class.
		Field field = ProjectManager.class.getDeclaredField("m_third_plat_list");
		field.setAccessible(true);
		return (List<ProjectBase>) field.get(null);
	}

	@Test
	public void launchBuildsModulesInitialisesSdkAndArmsReminder() throws Exception {
		List<ProjectBase> modules = modules();
		// A launch builds exactly two modules, SysTools before Sdk.
		assertEquals(2, modules.size());
		assertTrue(modules.get(0) instanceof SysTools);
		assertTrue(modules.get(1) instanceof Sdk);
		// The SDK starts in portrait with rate 10, the same rate the pay orders in SdkCallsTest
		// carry.
		assertEquals(1, sdkLog("initCommonSdk {landScape=false, location=1, rate=10").size());
		assertEquals(1, sdkLog("onEvent SDK_EVENT_GAME_INIT_BEFORE").size());
		assertEquals(1, sdkLog("onEvent SDK_EVENT_GAME_INIT_OK").size());
		assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
		assertTrue(activity.chargeInfo.toString().startsWith("{serverId=333, roleId=aaa"));

		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// The launch arms a reminder 4320 minutes out. Measured a little later and divided down to
		// whole minutes, it reads 4319, or 4320 in the same millisecond, which is why the bounds
		// are used.
		long minutes = (shadowOf(am).peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis()) / 60000;
		assertTrue(minutes > 4318 && minutes <= 4320);
		LuaInterface.setNotification(10);
		// setNotification reuses the same pending intent, so the 10-minute alarm replaces the
		// launch's alarm instead of adding a second one.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		minutes = (shadowOf(am).peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis()) / 60000;
		assertTrue(minutes > 8 && minutes <= 10);
	}

	@Test
	public void anotherLaunchInTheSameProcessKeepsOneOfEachModule() throws Exception {
		// A second launch in the same process must not append the modules again.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(2, modules().size());
	}

	@Test
	public void sdkCallsAreDroppedWhenNoSdkWasMade() throws Exception {
		// After the static state is cleared, onCreate with a null second argument builds one
		// module and no SDK, so SDKLogin is dropped without any SDK log line.
		forgetProcess();
		ProjectManager.onCreate(activity, null);
		ShadowLog.clear();
		invoke("SDKLogin", "");
		assertEquals(1, modules().size());
		assertEquals(0, sdkLog("").size());
	}

	@Test
	public void reminderAlarmPostsNotificationThatOpensTheGame() throws Exception {
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Fires the alarm's pending intent as the alarm manager would, and the idle lets
		// BootReceiver handle the broadcast.
		shadowOf(am).peekNextScheduledAlarm().operation.send();
		idle();

		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		// The content intent is the package's launch intent, and here that resolves to
		// AppActivity.
		assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());

		// Any other action is ignored, so the count stays at one.
		new BootReceiver().onReceive(activity, new Intent("other"));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void lifecycleReachesModulesAndSdk() throws Exception {
		final List<String> seen = new ArrayList<String>();
		// The recording module is appended after SysTools and Sdk and hears every event that is
		// forwarded to modules.
		modules().add(new ProjectBase() {
			public void onStart() { seen.add("start"); }
			public void onResume() { seen.add("resume"); }
			public void onPause() { seen.add("pause"); }
			public void onStop() { seen.add("stop"); }
			public void onActivityResult(int requestCode, int resultCode, Intent data) { seen.add("result " + requestCode); }
			public void onNewIntent(Intent intent) { seen.add("intent " + intent.getAction()); }
			public void handleMessage(Message msg) { seen.add("message " + msg.what); }
		});
		ShadowLog.clear();
		// The modules see no onRestart because ProjectBase has no such hook, while the SDK does
		// receive it.
		controller.pause().stop().restart().resume();
		Intent pick = new Intent("pick");
		activity.startActivityForResult(pick, 7);
		shadowOf(activity).receiveResult(pick, -1, new Intent());
		controller.newIntent(new Intent("again"));
		ProjectManager.InvokeSDKMethod("SDKExit", "");
		idle();

		assertEquals("[pause, stop, start, resume, result 7, intent again, message 1006]", seen.toString());
		// The SDK hears pause and resume as controlFlowView false and true. The exit message
		// reaches modules, but it logs nothing here.
		assertEquals("[controlFlowView false, onStop, onRestart, onStart, controlFlowView true, onActivityResult 7 -1, "
				+ "onNewIntent Intent { act=again }]", sdkLog("").toString());
		// onNewIntent replaces the activity's intent, so getIntent now returns the new action.
		assertEquals("again", activity.getIntent().getAction());
	}

	@Test
	public void localIpAddressIsThisMachinesOrEmpty() throws Exception {
		// The address is empty when none is found. Otherwise it must belong to a local interface
		// and not be a loopback address.
		String ip = ProjectManager.getInstance().getLocalIpAddress();
		if (!ip.isEmpty()) {
			InetAddress address = InetAddress.getByName(ip);
			assertFalse(address.isLoopbackAddress());
			assertTrue(NetworkInterface.getByInetAddress(address) != null);
		}
	}
}
