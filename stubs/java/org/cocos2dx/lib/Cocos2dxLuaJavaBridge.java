/*
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua here, so a call to a Lua global is
 * logged as function(value) under this class's name. The log is what the game would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaGlobalFunctionWithString(String function, String value) {
		Log.i(TAG, function + "(" + value + ")");
		return 0;
	}
}
