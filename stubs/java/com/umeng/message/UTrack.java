/*
 * Stand-in for Umeng push (com.umeng.message): the answer to an alias call.
 */
package com.umeng.message;

public class UTrack {

	public interface ICallBack {

		void onMessage(boolean success, String message);
	}
}
