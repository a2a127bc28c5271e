/*
 * Stand-in for Tencent YSDK's WeChat entry activity, which WeChat hands its answers to. There is
 * no WeChat here, so it finishes at once.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;

public class YSDKWXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
