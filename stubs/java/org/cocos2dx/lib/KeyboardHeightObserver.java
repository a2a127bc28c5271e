/*
 * Stand-in for the Cocos2d-x keyboard observer: told of each keyboard height the provider sees.
 */
package org.cocos2dx.lib;

public interface KeyboardHeightObserver {

	void onKeyboardHeightChanged(int height, int orientation);
}
