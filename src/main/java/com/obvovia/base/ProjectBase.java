/*
 * Base of the modules that ProjectManager keeps in its list. Every hook does nothing here, so a
 * module overrides only the events it cares about.
 */
package com.obvovia.base;

import android.content.Intent;
import android.os.Message;

public class ProjectBase {

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void handleMessage(Message msg) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
