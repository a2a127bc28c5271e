package com.obvovia.main;

import android.os.Looper;

import com.obvovia.base.ProjectManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launches AppActivity as the launcher would, in a process that starts fresh: ProjectManager's
 * static state is cleared first, as a new process would have it. Nothing here destroys the
 * activity, since its onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void launch() throws Exception {
		forgetProcess();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** Clears ProjectManager's static state, as a new process would have it. */
	protected static void forgetProcess() throws Exception {
		for (String name : new String[] {"m_instance", "m_handler", "m_systool", "m_sdk", "m_third_plat_list"}) {
			Field field = ProjectManager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until what a background thread posts there has run. */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	protected static void invoke(String method, String param) {
		ProjectManager.InvokeSDKMethod(method, param);
		idle();
	}

	/** What the game's Lua function received, call by call. */
	protected static List<String> lua(String function) {
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (item.msg.startsWith(function + "(")) {
				got.add(item.msg.substring(function.length() + 1, item.msg.length() - 1));
			}
		}
		return got;
	}

	protected static JSONObject lastLua(String function) throws Exception {
		List<String> got = lua(function);
		return new JSONObject(got.get(got.size() - 1));
	}

	/** The SDK's log lines that start with the given text. */
	protected static List<String> sdkLog(String start) {
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CommonSdkManger")) {
			if (item.msg.startsWith(start)) {
				got.add(item.msg);
			}
		}
		return got;
	}
}
