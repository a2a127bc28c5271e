/*
 * Connects the game's Lua layer to the kkk common SDK. Lua calls the public SDK* methods and the
 * static reportSDKMessage to open the login, relogin, charge and exit flows or to report events.
 * The SDK answers through the single CommonSdkCallBack held in sdkCallBack. Callback results are
 * packed into flat key/value strings by CommonUtil.packJson and passed to the inherited
 * SDK*Callback methods. Almost everything goes through AppActivity.singleton and its manger and
 * chargeInfo fields, so that activity must exist before any of these methods or callbacks run.
 */
package com.obvovia.main;

import android.text.TextUtils;
import android.util.Log;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.entry.CommonEvent;

import com.obvovia.base.sdk.BaseActivity;
import com.obvovia.base.sdk.BaseSdk;
import com.obvovia.base.systools.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.LuaInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class Sdk extends BaseSdk {
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	private static final String TAG = "SDK";


	/**
	 * SDK 回调：初始化、登录、注销、实名、退出等结果转发给游戏
	 */
	private CommonSdkCallBack sdkCallBack = new CommonSdkCallBack() {

		// Only status 0 counts as a logout. It sends an empty payload to the game, and every other
		// status is ignored.
		@Override
		public void logoutOnFinish(String arg0, int arg1) {
			if (arg1 == 0) {
				Log.i(TAG, "注销成功");
				SDKLogoutCallback("");
			}
		}

		// 登陆回调
		@Override
		public void loginOnFinish(String arg0, int arg1) {
			Log.i(TAG, "loginOnFinish.arg0 =  " + arg0 + "  arg1 = " + arg1);
			// Statuses 0 and 1 share the same success path. Any other status is dropped without
			// telling the game.
			switch (arg1) {
			case 1:
			case 0:
				try {
		    		// The login-ok event is reported before the payload is parsed, so it goes out
		    		// even when parsing later throws.
		    		CommonSdkManger.getInstance().onEvent(AppActivity.singleton, CommonEvent.SDK_EVENT_GAME_LOGIN_OK, null);
					JSONObject json = new JSONObject(arg0);
					String uid = json.getString("userId");
					// If userId is empty, the manager's current user id is used instead. If that
					// is empty too, the login view is shown again and the game gets no callback.
					if (TextUtils.isEmpty(uid)) {
						uid = AppActivity.singleton.manger.getCurrentUserId(AppActivity.singleton);
						if (TextUtils.isEmpty(uid)) {
							AppActivity.singleton.manger.showLoginView(AppActivity.singleton, null);
							break;
						}
					}
					// Every getString/getBoolean throws JSONException when its key is missing,
					// which skips SDKLoginCallback and only prints the stack trace.
					String guid = json.getString("guid");
					String userName = json.getString("userName");
					String cp_ext = json.getString("cp_ext");
					String timestamp = json.getString("timestamp");
					String platformChanleId = json.getString("platformChanleId");
					String sign = json.getString("sign");
					boolean hasCheckPhone = json.getBoolean("hasCheck");
					Log.i(TAG, "uid = " + uid);
					// The SDK's sign goes to the game under the key token. code and state are
					// fixed at "0" and "1" whether the status was 0 or 1.
					Map<String, String> retMap = new HashMap<String, String>();
					retMap.put("code", "0");
					retMap.put("state", "1");
					retMap.put("plat", "kkksdk");
					retMap.put("platformChanleId", platformChanleId);
					retMap.put("uid", uid);
					retMap.put("guid", guid);
					retMap.put("token", sign);
					retMap.put("cp_ext", cp_ext);
					retMap.put("timestamp", timestamp);
					retMap.put("userName", userName);
					retMap.put("appid", "123456");

					String loginStr = CommonUtil.packJson(retMap);
					
					SDKLoginCallback(loginStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void initOnFinish(String arg0, int arg1) {

    		// The init-ok event is reported for every init result, failures included, before the
    		// status is checked.
    		CommonSdkManger.getInstance().onEvent(AppActivity.singleton, CommonEvent.SDK_EVENT_GAME_INIT_OK, null);

			Log.i(TAG, "initOnFinish.arg0 =  " + arg0 + "  arg1 = " + arg1);
			Log.i(TAG, arg0);
			// None of the three outcomes is forwarded to the game. Status 1 means a login already
			// happened, so the game must not call SDKLogin again.
			if (arg1 == 0) {
				Log.i(TAG, "initOnFinish    初始化成功 继续游戏");

			} else if (arg1 == 1) {
				Log.i(TAG, "initOnFinish    初始化成功 同时用户自动登录成功，不要再次调用登录接口");
			} else {
				Log.i(TAG, "initOnFinish    初始化失败 建议在有网络的情况下再次调用，失败还是失败，建议重启游戏或者退出游戏");
			}
		}

		@Override
		public void getAdultOnFinish(String arg0, int arg1) {
			// Only status 0 gets this far, so the packed state is always "0". A malformed payload
			// or a missing error_code throws and sends nothing.
			if (arg1 == 0) {
				try {
					JSONObject json = new JSONObject(arg0);
					int error_code = json.getInt("error_code");
						Map<String, String> retMap = new HashMap<String, String>();
						retMap.put("code", "0");
						retMap.put("state", "" + arg1);
						String bindStr = CommonUtil.packJson(retMap);
						
						SDKPhoneBindCallback(bindStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// ========================付款回调===============================
		// 充值回调，充值完成后调用
		@Override
		public void chargeOnFinish(String arg0, int arg1) {
		}

		// Only status 0 finishes the activity. Any other status leaves the game running.
		@Override
		public void exitViewOnFinish(String arg0, int arg1) {
			Log.i(TAG, "exitViewOnFinish    退出页面回调");
			// 判断当前退出页面调用的地方
			if (arg1 == 0) {
					AppActivity.singleton.finish();
			}
		}

		@Override
		public void ReloginOnFinish(String arg0, int arg1) {

			Log.i(TAG, "ReloginOnFinish.arg0=" + arg0 + "  arg1 = " + arg1);
			// Case 0 has no break and falls through into case 3, so both statuses notify the game
			// of a logout. Status 1 and any other status do nothing.
			switch (arg1) {
			case 0:

			case 3:
				// 重新登录的回调
				// 接下来的操作大家可以做一下，注销登录 或者show登录界面/或者切换用户的做法；
				SDKLogoutCallback("");
				break;
			case 1:
				break;

			default:
				break;
			}

		}

		// The age is passed on as text with code fixed at "0"; for example, age 18 is packed as
		// code "0" and age "18".
		@Override
		public void realNameOnFinish(int age) {
			Map<String, String> retMap = new HashMap<String, String>();
			retMap.put("code", "0");
			retMap.put("age", ""+age);
			String realNameStr = CommonUtil.packJson(retMap);
			SDKRealNameCallback(realNameStr);
		}

	};

	public Sdk(BaseActivity baseActivity) {
		super(baseActivity);
	}

	@Override
	public void SDKInit() {
		Log.i(TAG, "==============SDKInit  ddddd1 begin=================");
		LuaInterface.setNotification(4320);
	}

	/**
	 * Returns the same callback instance every time, so the one object registered with the SDK
	 * receives all results.
	 */
	public CommonSdkCallBack getSdkCallBack() {
		return sdkCallBack;
	}

	@Override
	public void SDKLogin(String callback_param) {
		Log.i(TAG, "==============SDKLogin=================");
		AppActivity.singleton.manger.showLoginView(AppActivity.singleton, null);
	}

	@Override
	public void SDKRelogin(String callback_param) {
		Log.i(TAG, "==============SDKRelogin=================");
		AppActivity.singleton.manger.showReLogionView(AppActivity.singleton, null);
	}

	@Override
	public void SDKPay(String callback_param) {
		// A null parameter opens nothing and reports nothing back to the game.
		if (callback_param != null) {
			try {
				JSONObject object = new JSONObject(callback_param);
				String channel_id = object.getString("channel_id");
				String from_id = object.getString("from_id");
				String playerId = object.getString("playerId");
				String playerName = object.getString("playerName");
				String region_id = object.getString("region_id");
				String svr_id = object.getString("svr_id");
				// os is fixed to android, did is sent under mac_imei, and playerId is sent under
				// player_id. playerName, svr_id, product_money and plat_rechargeid go into
				// chargeInfo, not into this map.
				String did = object.getString("did");
				String product_id = object.getString("product_id");
				String product_money = object.getString("product_money");
				String plat_rechargeid = object.getString("plat_rechargeid");

				Map<String, String> retMap = new HashMap<String, String>();
				retMap.put("channel_id", channel_id);
				retMap.put("from_id", from_id);
				retMap.put("region_id", region_id);
				retMap.put("os", "android");
				retMap.put("mac_imei", did);
				retMap.put("product_id", product_id);
				retMap.put("player_id", playerId);

				String callbackInfo = CommonUtil.packJson(retMap);
				// If product_money is not a whole number, no charge view opens.
				int amount = -1;
				try {
					amount = Integer.parseInt(product_money);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}
				AppActivity.singleton.chargeInfo.setRoleName(playerName);// 当前登录的角色名称
				AppActivity.singleton.chargeInfo.setRoleId(playerId);// 当前登录的角色ID
				AppActivity.singleton.chargeInfo.setServerId(svr_id); // 当前角色的服务器id
				// product_money is scaled by the fixed rate of 10; for example, "6" gives an
				// amount of 600 fen and a charge mount of 60.
				AppActivity.singleton.chargeInfo.setAmount(amount * 100);// 默认的充值金额,单位：分
				AppActivity.singleton.chargeInfo.setRate(10);// 默认的兑换比率
				AppActivity.singleton.chargeInfo.setChargeMount(amount * 10);// 产品的数量
				AppActivity.singleton.chargeInfo.setProductName("元宝");// 产品的名字
				AppActivity.singleton.chargeInfo.setDes("元宝");// 产品的描述
				AppActivity.singleton.chargeInfo.setProductIdCp(plat_rechargeid);// 透传ID，充值完成后sdk透传给游戏服务器
				// The packed map rides along as callback info, so the charge result carries the
				// game's channel, region and player fields.
				AppActivity.singleton.chargeInfo.setCallBackInfo(callbackInfo);
				AppActivity.singleton.manger.showChargeView(AppActivity.singleton, AppActivity.singleton.chargeInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void SDKLogoutCallback(final String callback_param) {
		// When there is no activity, the logout is dropped silently. Otherwise the Lua call is
		// posted to the GL thread, where the Lua state lives.
		if (AppActivity.singleton != null) {
			AppActivity.singleton.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKLogoutCallback", callback_param);
				}
			});
		}
	}

	@Override
	public void SDKExit(String callback_param) {
		// Goes straight to the game's exit callback with an empty payload and does not open the
		// SDK's exit view.
		SDKExitCallback("");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean IsThirdSDK() {
		return true;
	}

	
	// cocos访问的静态函数，框架方法
	// 按事件名找到对应的 CommonEvent，未知事件名直接忽略；非空的键值对作为事件参数上报
	public static void reportSDKMessage(String messageType, String key1, String value1, String key2, String value2) {
		CommonEvent commonEvent = CommonEvent.SDK_ERROR;
		// Matching is exact and case-sensitive; for example, "sdk_init" is not matched and so is
		// ignored.
		if ("SDK_INIT".equals(messageType))
			commonEvent = CommonEvent.SDK_INIT;
		else if ("SDK_EVENT_SDK_INIT_OK".equals(messageType))
			commonEvent = CommonEvent.SDK_EVENT_SDK_INIT_OK;
		else if ("SDK_USER_ADD".equals(messageType))
			commonEvent = CommonEvent.SDK_USER_ADD;
		else if ("SDK_USER_LOGIN".equals(messageType))
			commonEvent = CommonEvent.SDK_USER_LOGIN;
		else if ("SDK_ROLE_LOGIN".equals(messageType))
			commonEvent = CommonEvent.SDK_ROLE_LOGIN;
		else if ("SDK_ROLE_ADD".equals(messageType))
			commonEvent = CommonEvent.SDK_ROLE_ADD;
		else if ("SDK_ROLE_LEVEL".equals(messageType))
			commonEvent = CommonEvent.SDK_ROLE_LEVEL;
		else if ("SDK_ERROR".equals(messageType))
			commonEvent = CommonEvent.SDK_ERROR;
		else if ("SDK_EVENT_GAME_INIT_BEFORE".equals(messageType))
			commonEvent = CommonEvent.SDK_EVENT_GAME_INIT_BEFORE;
		else if ("SDK_EVENT_GAME_INIT_OK".equals(messageType))
			commonEvent = CommonEvent.SDK_EVENT_GAME_INIT_OK;
		else if ("SDK_EVENT_LOGIN_SHOW_BEFORE".equals(messageType))
			commonEvent = CommonEvent.SDK_EVENT_LOGIN_SHOW_BEFORE;
		else if ("SDK_EVENT_LOGIN_SHOW_OK".equals(messageType))
			commonEvent = CommonEvent.SDK_EVENT_LOGIN_SHOW_OK;
		else if ("SDK_EVENT_GAME_LOGIN_OK".equals(messageType))
			commonEvent = CommonEvent.SDK_EVENT_GAME_LOGIN_OK;
		else if ("SDK_KEEPALIVE".equals(messageType))
			commonEvent = CommonEvent.SDK_KEEPALIVE;
		else if ("SDK_STATICS".equals(messageType))
			commonEvent = CommonEvent.SDK_STATICS;
		else
			return;

		// A pair is added only when both its key and its value are non-empty. If key2 equals key1,
		// value2 overwrites value1. For example, ("level","10","","x") reports only level=10, and
		// if both pairs are skipped an empty map is sent, not null.
		Map<String, String> hashMap = new HashMap<String, String>();
		if (key1 != null && !key1.isEmpty() && value1 != null && !value1.isEmpty())
			hashMap.put(key1, value1);
		if (key2 != null && !key2.isEmpty() && value2 != null && !value2.isEmpty())
			hashMap.put(key2, value2);
		
		CommonSdkManger.getInstance().onEvent(AppActivity.singleton, commonEvent, hashMap);
	}

	public static void pushNotify(String title, String subTitle, String content, String notifyLeftSec, String channel_id)
	   {}

	   public static void cancelAllPushNotify() {
	   }
}
