/*
 * Calls SDK methods by name through ProjectManager.InvokeSDKMethod, as the game's scripts do, and
 * checks the Lua callbacks and SDK log lines that follow. It covers login and relogin, pay orders,
 * the update page, exit, restart, and the routing of method names to direct or queued handling.
 */
package com.obvovia.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.obvovia.base.ProjectManager;
import com.obvovia.base.sdk.BaseSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdkCallsTest extends LaunchedGame {
	/**
	 * A complete pay request. The tests below break it by changing the money, the JSON text or the
	 * did key.
	 */
	private static final String PAY = "{\"channel_id\":\"c1\",\"from_id\":\"f1\",\"playerId\":\"p9\",\"playerName\":\"Ann\","
			+ "\"region_id\":\"r1\",\"svr_id\":\"s7\",\"did\":\"d1\",\"product_id\":\"gold6\",\"product_money\":\"6\","
			+ "\"plat_rechargeid\":\"order42\"}";

	@Test
	public void loginHandsTheSignedInUserToLua() throws Exception {
		invoke("SDKLogin", "");
		// The login callback adds plat, appid and the channel id to the fields of the signed-in
		// user.
		JSONObject login = lastLua("SDKLoginCallback");
		assertEquals("0", login.getString("code"));
		assertEquals("1", login.getString("state"));
		assertEquals("kkksdk", login.getString("plat"));
		assertEquals("123456", login.getString("appid"));
		assertEquals(activity.manger.getCurrentUserId(activity), login.getString("uid"));
		assertEquals(AppActivity.getKKKChanleId(), login.getString("platformChanleId"));
		// The token is checked only for its length of 32.
		assertEquals(32, login.getString("token").length());
		for (String key : new String[] {"guid", "cp_ext", "timestamp", "userName"}) {
			assertTrue(key, login.has(key));
		}
	}

	@Test
	public void loginAnswersWithMissingKeysOrNoUser() throws Exception {
		Sdk sdk = (Sdk) ProjectManager.getInstance().getSDK();
		// An answer missing keys, and an answer with code 2, each send nothing to Lua.
		sdk.getSdkCallBack().loginOnFinish("{\"userId\":\"u1\",\"guid\":\"g\"}", 0);
		sdk.getSdkCallBack().loginOnFinish("{\"userId\":\"u1\"}", 2);
		idle();
		assertEquals(0, lua("SDKLoginCallback").size());

		String full = ",\"guid\":\"g\",\"userName\":\"n\",\"cp_ext\":\"\",\"timestamp\":\"1\",\"platformChanleId\":\"1\","
				+ "\"sign\":\"s\",\"hasCheck\":false}";
		invoke("SDKLogin", "");
		String current = activity.manger.getCurrentUserId(activity);
		// An answer with an empty userId still reports the manger's current user id.
		sdk.getSdkCallBack().loginOnFinish("{\"userId\":\"\"" + full, 1);
		idle();
		assertEquals(current, lastLua("SDKLoginCallback").getString("uid"));

		invoke("SDKRelogin", "");
		// Relogin clears the current user id, yet the next answer still reports the earlier id, so
		// the uid comes from a value kept since the first login.
		assertEquals("", activity.manger.getCurrentUserId(activity));
		sdk.getSdkCallBack().loginOnFinish("{\"userId\":\"\"" + full, 0);
		idle();
		assertEquals(current, lastLua("SDKLoginCallback").getString("uid"));
		assertEquals(3, lua("SDKLoginCallback").size());
	}

	@Test
	public void reloginLogsTheGameOut() {
		invoke("SDKRelogin", "");
		// Relogin sends exactly one logout callback, with empty text.
		assertEquals("[]", lua("SDKLogoutCallback").toString());
		assertEquals(1, lua("SDKLogoutCallback").size());
	}

	@Test
	public void payFillsChargeInfoAndIsAnsweredUnpaid() throws Exception {
		invoke("SDKPay", PAY);
		List<String> orders = sdkLog("showChargeView unpaid");
		assertEquals(1, orders.size());
		String order = orders.get(0);
		assertTrue(order, order.contains("roleId=p9"));
		assertTrue(order, order.contains("serverId=s7"));
		assertTrue(order, order.contains("roleName=Ann"));
		assertTrue(order, order.contains("rate=10"));
		assertTrue(order, order.contains("productIdCp=order42"));
		// A product_money of 6 gives amount 600, which is 6 times 100, and chargeMount 60, which
		// is 6 times the rate 10.
		assertTrue(order, order.contains("amount=600"));
		assertTrue(order, order.contains("chargeMount=60"));
		// The order also packs pay fields as JSON text, with did sent as mac_imei, playerId as
		// player_id, and os fixed to android.
		for (String packed : new String[] {"\"product_id\":\"gold6\"", "\"mac_imei\":\"d1\"", "\"player_id\":\"p9\"", "\"os\":\"android\""}) {
			assertTrue(packed, order.contains(packed));
		}
		// The SDK answers this order as unpaid, and that answer sends nothing to Lua.
		assertEquals(0, lua("SDKPayCallback").size());
	}

	@Test
	public void payWithBadMoneyOrBadJson() {
		// A fractional money, null text, broken JSON and a missing did key each stop the order
		// before the charge view.
		invoke("SDKPay", PAY.replace("\"6\"", "\"6.5\""));
		invoke("SDKPay", null);
		invoke("SDKPay", "{");
		invoke("SDKPay", PAY.replace("did", "device"));
		assertEquals(0, sdkLog("showChargeView").size());
	}

	@Test
	public void checkUpdateOpensTheBrowser() {
		invoke("SDKCheckUpdate", "https://update.example/game");
		// The update call opens the given address with ACTION_VIEW.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://update.example/game"), opened.getData());
	}

	@Test
	public void exitCallsLuaWithEmptyText() {
		invoke("SDKExit", "bye");
		// Lua gets empty text, not the "bye" that was passed in.
		assertEquals("[]", lua("SDKExitCallback").toString());
	}

	@Test
	public void restartStartsPhoenixWithTheLaunchIntent() {
		invoke("DoRestart", "");
		Intent phoenix = shadowOf(activity).getNextStartedActivity();
		// The restart activity is handed AppActivity's launch intent as the one to start again.
		assertEquals("com.jakewharton.processphoenix.ProcessPhoenix", phoenix.getComponent().getClassName());
		ArrayList<Intent> restart = phoenix.getParcelableArrayListExtra("phoenix_restart_intents");
		assertEquals(AppActivity.class.getName(), restart.get(0).getComponent().getClassName());
	}

	@Test
	public void methodNamesRouteToTheirThreads() {
		BaseSdk sdk = ProjectManager.getInstance().getSDK();
		// Only the WX names are handled directly; the other names, including an unknown one,
		// return false.
		for (String name : new String[] {"WXShare", "WXShareImg", "SDKToUserCenter", "SDKCommonHandle", "Unknown"}) {
			Message msg = new Message();
			msg.what = sdk.GetMethodID(name);
			assertEquals(name, name.startsWith("WX"), sdk.handleDirectFun(msg));
		}
		// An unknown name gets id 0.
		assertEquals(0, sdk.GetMethodID("Unknown"));
		assertEquals(BaseSdk.TO_USER_CENTER, sdk.GetMethodID("SDKToUserCenter"));
		invoke("Unknown", "x");
		invoke("SDKToUserCenter", "x");
		invoke("SDKCommonHandle", "x");
		// None of these three calls sends anything to Lua.
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
	}
}
