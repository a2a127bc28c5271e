/*
 * Stand-in for the kkk common SDK's callback (a sign-in and billing service that can't be had
 * here): the answers the SDK gives to the game.
 */
package cn.kkk.commonsdk.api;

public interface CommonSdkCallBack {

	void logoutOnFinish(String message, int status);

	void loginOnFinish(String message, int status);

	void initOnFinish(String message, int status);

	void getAdultOnFinish(String message, int status);

	void chargeOnFinish(String message, int status);

	void exitViewOnFinish(String message, int status);

	void ReloginOnFinish(String message, int status);

	void realNameOnFinish(int age);
}
