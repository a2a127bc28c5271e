/*
 * Stand-in for the kkk common SDK (cn.kkk.commonsdk), a sign-in and billing service that can't be
 * had here. It signs in a guest account made on this device, bills nothing (every order answers
 * unpaid) and logs what the game reports to it and the lifecycle it is told of. Every answer is
 * posted to the main looper.
 */
package cn.kkk.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.api.KKKCallback;
import cn.kkk.commonsdk.entry.CommonEvent;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONObject;

public class CommonSdkManger {
	private static final String TAG = "CommonSdkManger";
	private static final String CHANLE_ID = "1";
	private static CommonSdkManger instance;

	private CommonSdkCallBack callBack;
	private String guestId;
	private String userId;
	private boolean phoneBound;

	public static synchronized CommonSdkManger getInstance() {
		if (instance == null) {
			instance = new CommonSdkManger();
		}
		return instance;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private void answer(Consumer<CommonSdkCallBack> answer) {
		post(() -> {
			if (callBack != null) {
				answer.accept(callBack);
			}
		});
	}

	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
		Log.i(TAG, "initCommonSdk " + info);
		this.callBack = callBack;
		answer(cb -> cb.initOnFinish("init ok", 0));
	}

	/**
	 * Signs in the guest account of this process; the id is made on the first sign-in.
	 */
	public void showLoginView(Activity activity, Object extra) {
		// This stub shows no view and needs no user step; guestId outlives relogin and DoRelease,
		// so each sign-in in one process gets the same id.
		if (guestId == null) {
			guestId = UUID.randomUUID().toString();
		}
		userId = guestId;
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		Map<String, Object> login = new LinkedHashMap<String, Object>();
		login.put("userId", userId);
		login.put("guid", userId);
		login.put("userName", "guest_" + userId.substring(0, 8));
		login.put("cp_ext", "");
		login.put("timestamp", timestamp);
		login.put("platformChanleId", CHANLE_ID);
		login.put("sign", md5(userId + timestamp));
		login.put("hasCheck", false);
		String message = new JSONObject(login).toString();
		answer(cb -> cb.loginOnFinish(message, 0));
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getCurrentUserId(Activity activity) {
		return userId == null ? "" : userId;
	}

	public void showReLogionView(Activity activity, Object extra) {
		userId = null;
		// This stub shows nothing and signs no one in: it answers an empty message with status 0,
		// and getCurrentUserId gives "" until showLoginView runs again.
		answer(cb -> cb.ReloginOnFinish("", 0));
	}

	/**
	 * There is no billing here: the order is logged and answered unpaid.
	 */
	public void showChargeView(Activity activity, CommonSdkChargeInfo info) {
		Log.i(TAG, "showChargeView unpaid " + info);
		answer(cb -> cb.chargeOnFinish("unpaid: no billing here", -1));
	}

	public boolean hasExitView(Activity activity) {
		return true;
	}

	/**
	 * The player confirms at once.
	 */
	public void ShowExitView(Activity activity) {
		answer(cb -> cb.exitViewOnFinish("", 0));
	}

	public void onEvent(Activity activity, CommonEvent event, Map<String, String> map) {
		Log.i(TAG, "onEvent " + event + " " + map);
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		Log.i(TAG, "sendExtendData login " + data);
	}

	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) {
		Log.i(TAG, "sendExtendData create " + data);
	}

	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) {
		Log.i(TAG, "sendExtendData levelup " + data);
	}

	public void openGmPage(Activity activity, String url) {
		Log.i(TAG, "openGmPage " + url);
	}

	public void showPersonView(Activity activity) {
		Log.i(TAG, "showPersonView");
	}

	/**
	 * The stand-in holds no real-name data.
	 */
	public int getUserAge() {
		return 0;
	}

	public String getKKKChanleId(Activity activity) {
		return CHANLE_ID;
	}

	/**
	 * In this stub neither phone call ever reaches onFailure, and the bound state lasts only as
	 * long as the process.
	 */
	public void checkBindPhone(KKKCallback callback) {
		String state = phoneBound ? "1" : "0";
		post(() -> callback.onSuccess(state));
	}

	public void showBindPhoneView(Activity activity, KKKCallback callback) {
		phoneBound = true;
		post(() -> callback.onSuccess("1"));
	}

	public void controlFlowView(Activity activity, boolean show) {
		Log.i(TAG, "controlFlowView " + show);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged");
	}

	public void onWindowFocusChanged() {
		Log.i(TAG, "onWindowFocusChanged");
	}

	/**
	 * Answers already posted but not yet run are dropped too, since answer reads callBack only
	 * when the post runs.
	 */
	public void DoRelease(Activity activity) {
		callBack = null;
		userId = null;
	}
}
