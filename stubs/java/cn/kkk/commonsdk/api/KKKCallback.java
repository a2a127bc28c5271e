/*
 * Stand-in for the kkk common SDK's one-off callback, used by the phone-binding calls.
 */
package cn.kkk.commonsdk.api;

public interface KKKCallback {

	void onSuccess(String result);

	void onFailure(String message, int code);
}
