/*
 * Provides the WeChat entry activity here, inheriting all behavior from YSDKWXEntryActivity
 * unchanged.
 */
package com.tencent.tmgp.snylsshjy.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {

}
