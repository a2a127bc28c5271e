/*
 * Stand-in for Umeng push (com.umeng.message): the served package talks to fixed public
 * addresses. One agent a process; it keeps the alias set for each alias type.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private static PushAgent instance;
	private final Map<String, String> aliases = new HashMap<String, String>();

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
		aliases.put(type, alias);
		Log.i(TAG, "setAlias " + aliases);
		callBack.onMessage(true, alias);
	}
}
