/*
 * Small helpers shared by the activities and the SDK module: startup images from the assets, and
 * the flat JSON text that the Lua callbacks receive.
 */
package com.obvovia.base.systools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

public class CommonUtil {
	private static final String TAG = "CommonUtil";

	/**
	 * Returns null when the asset is missing or can't be decoded.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String name) {
		try (InputStream is = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			Log.e(TAG, "getImageFromAssetsFile fail: " + name, e);
			return null;
		}
	}

	/**
	 * For example, code 0 and state 1 become {"code":"0","state":"1"}.
	 */
	public static String packJson(Map<String, String> map) {
		return new JSONObject(map).toString();
	}
}
