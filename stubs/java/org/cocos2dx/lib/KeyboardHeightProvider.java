/*
 * Stand-in for the Cocos2d-x keyboard height provider. On each global layout of the activity's
 * root view, the part of that view below its visible display frame is the keyboard's height.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

	private final Activity activity;
	private View rootView;
	private KeyboardHeightObserver observer;

	public KeyboardHeightProvider(Activity activity) {
		this.activity = activity;
	}

	/**
	 * null detaches the observer.
	 */
	public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
		this.observer = observer;
	}

	public void start() {
		rootView = activity.getWindow().getDecorView();
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public void close() {
		if (rootView != null) {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		observer = null;
	}

	@Override
	public void onGlobalLayout() {
		if (observer == null) {
			return;
		}
		Rect visible = new Rect();
		rootView.getWindowVisibleDisplayFrame(visible);
		int height = rootView.getHeight() - visible.bottom;
		observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
	}
}
