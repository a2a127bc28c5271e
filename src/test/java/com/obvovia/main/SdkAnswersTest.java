/*
 * Calls the SDK's answer callbacks directly, as the SDK would after a request, and checks which
 * Lua callbacks follow and with what JSON. The callback object is taken from the Sdk module that
 * the launch registered in ProjectManager.
 */
package com.obvovia.main;

import cn.kkk.commonsdk.api.CommonSdkCallBack;

import com.obvovia.base.ProjectManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SdkAnswersTest extends LaunchedGame {

	private static CommonSdkCallBack answers() {
		return ((Sdk) ProjectManager.getInstance().getSDK()).getSdkCallBack();
	}

	@Test
	public void logoutAndReloginAnswersLogTheGameOut() {
		// Of these five answers, only three reach Lua as a logout.
		answers().logoutOnFinish("", 0);
		answers().logoutOnFinish("", 1);
		answers().ReloginOnFinish("", 0);
		answers().ReloginOnFinish("", 3);
		answers().ReloginOnFinish("", 1);
		idle();
		assertEquals(3, lua("SDKLogoutCallback").size());
	}

	@Test
	public void realNameAndAdultAnswers() throws Exception {
		answers().realNameOnFinish(18);
		idle();
		assertEquals("18", lastLua("SDKRealNameCallback").getString("age"));
		assertEquals("0", lastLua("SDKRealNameCallback").getString("code"));

		answers().getAdultOnFinish("{\"error_code\":0}", 0);
		answers().getAdultOnFinish("{\"error_code\":0}", 1);
		// Only one of the three adult answers reaches Lua, and it reaches it as a phone-bind
		// result with state 0.
		answers().getAdultOnFinish("{}", 0);
		idle();
		assertEquals("[{\"code\":\"0\",\"state\":\"0\"}]", lua("SDKPhoneBindCallback").toString());
	}

	@Test
	public void exitViewAnswerFinishesOnlyOnZero() {
		// Code 1 leaves the activity open; the following code 0 finishes it.
		answers().exitViewOnFinish("", 1);
		assertFalse(activity.isFinishing());
		answers().exitViewOnFinish("", 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void phoneBindingAnswersLua() {
		assertEquals(1, AppActivity.checkBindPhone());
		idle();
		assertEquals(1, AppActivity.showBindPhoneView());
		idle();
		// Once the bind view has been shown, the same check reports state 1 instead of 0.
		AppActivity.checkBindPhone();
		idle();
		assertEquals("[{\"code\":\"0\",\"state\":\"0\"}, {\"code\":\"0\",\"state\":\"1\"}, {\"code\":\"0\",\"state\":\"1\"}]",
				lua("SDKPhoneBindCallback").toString());
	}
}
