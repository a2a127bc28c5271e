/*
 * Stand-in for iFlytek's dictation dialog (com.iflytek.cloud.ui). There is no dialog here: show()
 * only logs.
 */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog {
	private static final String TAG = "RecognizerDialog";
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		Log.i(TAG, "show: no dialog here, listener " + listener);
	}
}
