/*
 * First module in ProjectManager's list. It keeps the host activity for the static helpers, which
 * read the device's network address and open pages in the browser.
 */
package com.obvovia.base.systools;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obvovia.base.ProjectBase;
import com.obvovia.base.sdk.BaseActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SysTools extends ProjectBase {
	private static final String TAG = "SysTools";
	private static BaseActivity m_activity = null;

	public SysTools(BaseActivity activity) {
		m_activity = activity;
	}

	/**
	 * The first IPv4 address of the network interfaces that is not a loopback address, or null
	 * when the device has none.
	 */
	public static String getHostIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e(TAG, "getHostIpAddress fail", e);
		}
		return null;
	}

	/*
	 * @method 在浏览器中打开地址
	 */
	public static void GotoBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		m_activity.startActivity(intent);
	}
}
