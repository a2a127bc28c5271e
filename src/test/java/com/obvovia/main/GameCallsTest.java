/*
 * Tests the static calls that the game's scripts make on a launched AppActivity. Role reports,
 * pages, values and events are checked against the lines the SDK logs under its tag. Push aliases
 * are checked against the push agent's log, keyboard heights against the provider's two getters,
 * and title bands against the views added to the content frame. Each test gets a fresh launch from
 * LaunchedGame, and sdkLog filters by prefix, so lines logged during launch do not disturb the
 * counts.
 */
package com.obvovia.main;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.kkk.commonsdk.entry.CommonEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameCallsTest extends LaunchedGame {
	/**
	 * A role with every key the role reports read. The tests below derive partial roles from it by
	 * renaming one key or blanking one value.
	 */
	private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLv\":\"12\",\"svrId\":\"s7\",\"svrName\":\"S7\","
			+ "\"vipLv\":\"2\",\"usrMoney\":\"100\",\"roleCTime\":\"1700000000\",\"gender\":\"1\",\"professionId\":\"3\","
			+ "\"professionName\":\"mage\",\"power\":\"999\",\"partyId\":\"p1\",\"partyName\":\"guild\",\"partyRoleId\":\"4\","
			+ "\"partyRoleName\":\"elder\"}";

	@Test
	public void roleReportsReachTheSdkByType() {
		// All four types return 1, yet only three sendExtendData lines appear below, so one of the
		// four types reaches the SDK without logging that line.
		assertEquals(1, AppActivity.sendRoleDataWithType(1, ROLE));
		assertEquals(1, AppActivity.sendRoleDataWithType(2, ROLE));
		assertEquals(1, AppActivity.sendRoleDataWithType(3, ROLE));
		assertEquals(1, AppActivity.sendRoleDataWithType(4, ROLE));
		String create = sdkLog("sendExtendData create").get(0);
		// The create report sends roleLv as roleLevel and svrId and svrName under the SDK's
		// spellings servceId and servceName. It carries the profession name without its id.
		assertTrue(create, create.contains("roleId=r1, roleName=Ann, roleLevel=12, servceId=s7, servceName=S7"));
		assertTrue(create, create.contains("profession=mage") && !create.contains("professionid"));
		assertEquals(1, sdkLog("sendExtendData login {roleId=r1").size());
		String level = sdkLog("sendExtendData levelup").get(0);
		// Unlike the create report, the level-up report carries professionid and the party role id
		// and name.
		assertTrue(level, level.contains("professionid=3, profession=mage") && level.contains("partyroleid=4, partyrolename=elder"));
		assertEquals(3, sdkLog("sendExtendData").size());
	}

	@Test
	public void roleReportMissingAKeySendsNothing() {
		String partial = ROLE.replace("\"power\"", "\"might\"");
		assertEquals(-1, AppActivity.sendCreateRoleData(partial));
		assertEquals(-1, AppActivity.sendLoginRoleData(partial));
		assertEquals(-1, AppActivity.updateRoleData(partial));
		assertEquals(-1, AppActivity.updateRoleData(ROLE.replace("\"4\"", "\"\"")));
		// Each refused report returns -1 before the SDK logs anything.
		assertEquals(0, sdkLog("sendExtendData").size());
	}

	@Test
	public void sdkPagesAndValues() throws Exception {
		assertEquals(1, AppActivity.showGMView("https://gm.example/ask"));
		assertEquals(1, AppActivity.showRegUseAgeView());
		// Both lines appear only after work posted back to the main looper has run, so a single
		// idle would not be enough.
		idleUntil(() -> sdkLog("openGmPage https://gm.example/ask").size() == 1 && sdkLog("showPersonView").size() == 1);
		assertEquals(0, AppActivity.getUserAge());
		// The static getter gives the same value that the activity's manger field gives for this
		// activity.
		assertEquals(activity.manger.getKKKChanleId(activity), AppActivity.getKKKChanleId());
		assertEquals("", AppActivity.getBDBindChanleId());
		assertEquals(1, AppActivity.showExitView());
		idleUntil(() -> activity.isFinishing());
	}

	@Test
	public void backKeyShowsTheExitView() {
		// Returning true consumes the key, and the exit view it shows finishes the activity, the
		// same result showExitView gave above.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pushAliasIsSetOnTheAgent() {
		assertEquals(0, AppActivity.setJpushAlias(1, "role42"));
		// The alias is stored under a fixed key, and the agent logs it as a one-entry map.
		assertEquals("setAlias {snylskkk=role42}", ShadowLog.getLogsForTag("PushAgent").get(0).msg);
	}

	@Test
	public void keyboardHeightsFromTheProvider() {
		View root = activity.getWindow().getDecorView();
		int height = root.getHeight();
		// Growing the decor view by 600 pixels and dispatching a global layout makes the provider
		// report a 600-pixel keyboard to both getters.
		root.layout(0, 0, root.getWidth(), height + 600);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(600, AppActivity.getKeyBoardHeightCall());
		assertEquals(600, AppActivity.getKeyBoardHeightCurCall());
		root.layout(0, 0, root.getWidth(), height);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		// Back at the first height, the current value drops to 0 while getKeyBoardHeightCall keeps
		// the last nonzero height, 600.
		assertEquals(600, AppActivity.getKeyBoardHeightCall());
		assertEquals(0, AppActivity.getKeyBoardHeightCurCall());

		// While the activity is paused, the provider ignores a 300-pixel change, so neither value
		// moves.
		controller.pause();
		root.layout(0, 0, root.getWidth(), height + 300);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(600, AppActivity.getKeyBoardHeightCall());
		assertEquals(0, AppActivity.getKeyBoardHeightCurCall());
	}

	@Test
	public void luaEventsMapToSdkEvents() {
		for (CommonEvent event : CommonEvent.values()) {
			// Only the first key and value pair reaches the event. The second pair has an empty
			// key, so "x" is dropped and the SDK logs {level=10}.
			Sdk.reportSDKMessage(event.name(), "level", "10", "", "x");
			assertEquals(1, sdkLog("onEvent " + event + " {level=10}").size());
		}
		Sdk.reportSDKMessage("sdk_init", "level", "10", "", "");
		Sdk.reportSDKMessage("SDK_STATICS", "", "", "a", "b");
		assertEquals(1, sdkLog("onEvent SDK_STATICS {a=b}").size());
		// The 2 counts the two init events logged at launch. sdk_init is not a CommonEvent name
		// and adds no line, and SDK_STATICS adds the final 1 with its second pair a=b.
		assertEquals(2 + CommonEvent.values().length + 1, sdkLog("onEvent").size());
	}

	@Test
	public void titleViewLaysTwoImageBandsOverTheGame() {
		FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Each call adds two LinearLayouts to this frame, each holding one ImageView, so the frame
		// has exactly these two children afterwards.
		activity.AddTitleView(300, 900, "title_up.png", "title_down.png");
		assertEquals(2, frame.getChildCount());
		ImageView up = (ImageView) ((LinearLayout) frame.getChildAt(0)).getChildAt(0);
		ImageView down = (ImageView) ((LinearLayout) frame.getChildAt(1)).getChildAt(0);
		assertEquals(300, up.getLayoutParams().height);
		// Both bands take the first argument, 300, as their height. The top band has margin 0, and
		// the bottom band is pushed 900 down by the second argument.
		assertEquals(0, ((LinearLayout.LayoutParams) up.getLayoutParams()).topMargin);
		assertEquals(300, down.getLayoutParams().height);
		assertEquals(900, ((LinearLayout.LayoutParams) down.getLayoutParams()).topMargin);
		// The test asset is 64 pixels wide, which shows the bitmap was decoded from the assets.
		assertEquals(64, ((BitmapDrawable) up.getDrawable()).getBitmap().getWidth());
		assertNotNull(((BitmapDrawable) down.getDrawable()).getBitmap());

		activity.AddTitleView(300, 900, "missing.png", "title_down.png");
		ImageView missing = (ImageView) ((LinearLayout) frame.getChildAt(2)).getChildAt(0);
		// A missing asset still gets a band, but getImageFromAssetsFile returns null, so the
		// drawable wraps a null bitmap.
		assertNull(((BitmapDrawable) missing.getDrawable()).getBitmap());
	}
}
