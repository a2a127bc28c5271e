/*
 * Stand-in for iFlytek's speech service (com.iflytek.cloud), which can't be had here: told once
 * the recognizer is ready, 0 for success.
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
