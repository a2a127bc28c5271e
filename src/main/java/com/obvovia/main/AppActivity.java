/*
 * Hosts the game's single portrait activity and connects it to several native libraries. It
 * forwards every lifecycle and system callback to the common SDK manager, and in onCreate it
 * initialises that SDK with fixed setup and charge data. It also exposes static methods that the
 * script layer calls through the static singleton. Role data arrives as JSON strings and is
 * unpacked into extend-data objects for the SDK. SDK, speech and keyboard results travel back as
 * Runnables posted to the GL thread, which call global Lua functions with a small JSON map. Speech
 * recognition is driven by numeric control ids, and keyboard height is kept in static fields that
 * the provider's observer callback updates.
 */
package com.obvovia.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.api.KKKCallback;
import cn.kkk.commonsdk.entry.CommonEvent;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import com.obvovia.base.ProjectManager;
import com.obvovia.base.sdk.BaseActivity;
import com.obvovia.base.systools.CommonUtil;
import com.obvovia.speech.util.JsonParser2;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.KeyboardHeightObserver;
import org.cocos2dx.lib.KeyboardHeightProvider;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity  extends BaseActivity implements KeyboardHeightObserver{

	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.obvovia.main.MESSAGE_RECEIVED_ACTION";
	public static boolean isForeground = false;

    public static String BD_BindChanleID = "";
	static FrameLayout frame2;
 
	
	public PushAgent mPushAgent;
	/**
	 * Built once in onCreate from fixed values and left public so other code can read it.
	 */
	public CommonSdkChargeInfo chargeInfo;
	private String ServerId;
	private String roleid;
	/**
	 * Assigned in onCreate. Every static entry point below dereferences it, so none of them may be
	 * called before the first onCreate has run.
	 */
	public static AppActivity singleton;
	/**
	 * Holds the same object as CommonSdkManger.getInstance(), stored in onCreate. Some methods use
	 * this field and others call getInstance again.
	 */
	public CommonSdkManger manger;
	
	/**
	 * Holds the last non-zero keyboard height, while keyboardheight_cur holds the latest report.
	 * After reports of 600 and then 0, this field stays 600 and keyboardheight_cur becomes 0.
	 */
	static int keyboardheight = 0;	
	static int keyboardheight_cur = 0;
	
	private static final String TAG = "AppActivity";


	/**
	 * Each forwarding override lets the framework handle the event through super and then hands
	 * the same event to the SDK manager, so the SDK sees the activity's full lifecycle.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
	}	
	@Override  
    protected void onNewIntent(Intent newIntent) {  
		Log.i(TAG, "onNewIntent");
        super.onNewIntent(newIntent);  
        CommonSdkManger.getInstance().onNewIntent(newIntent);
    }	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    Log.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}	
	/**
	 * Shows the SDK floating view and reattaches the keyboard observer. onPause undoes both, so
	 * height reports are not recorded while paused. The provider must already exist, and it does,
	 * because onCreate runs before the first onResume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		CommonSdkManger.getInstance().controlFlowView(this, true);
		keyboardHeightProvider.setKeyboardHeightObserver(this);
	}
	@Override
	protected void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
		CommonSdkManger.getInstance().onStart(this);
	}
	@Override
	protected void onRestart() {
		Log.i(TAG, "onRestart");
		super.onRestart();
		CommonSdkManger.getInstance().onRestart(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
		CommonSdkManger.getInstance().controlFlowView(this, false);
		keyboardHeightProvider.setKeyboardHeightObserver(null);
	}
	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		super.onStop();
		CommonSdkManger.getInstance().onStop(this);
	}

  public void appInfo(){
  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		Log.i(TAG, "AppActivity OnCreate begin");
		super.onCreate(savedInstanceState);
		// The push agent is taken from the application object, so the application must have
		// created it before this activity starts.
		mPushAgent = GameApplication.mPushAgent;

        appInfo();
        // The singleton is set before ProjectManager.onCreate and SDK initialisation, so anything
        // those trigger can already reach the static entry points.
        singleton = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        //是游戏的外层框架
        ProjectManager.onCreate(this, Sdk.class);
		Log.i(TAG, "AppActivity OnCreate finished");
		
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(AppActivity.this, mInitListener);
		// 初始化听写Dialog，如果只使用有UI听写功能，无需创建SpeechRecognizer
		mIatDialog = new RecognizerDialog(AppActivity.this, mInitListener);
		
		// setParam reads this engine type on every recognition start.
		mEngineType = "cloud";
		
		hideNavigationBar();
        // Stored statically so the deferred keyboard-provider start below can be posted to the
        // decor view.
        rootview = this.getWindow().getDecorView();

        getKeyBoardHeight();
        CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
        initInfo.setLandScape(false); // true:横屏, false:竖屏
        initInfo.setLocation(1); // 0:其他, 1:国内, 2:国外
        initInfo.setRate(10); // 与人民币比例关系
        initInfo.setProductName("元宝");
        initInfo.setDebug(false); // 线上版本与测试版本必须为false
        manger = CommonSdkManger.getInstance();
        Sdk curSdk = (Sdk) ProjectManager.getInstance().getSDK();
        CommonSdkCallBack sdkCallback = curSdk.getSdkCallBack();
        Log.i(TAG, "AppActivity initCommonSdk start  ");
        // SDK results are routed to the callback owned by the current Sdk object, so
        // ProjectManager must already hold that object.
        manger.initCommonSdk(this, initInfo, sdkCallback); // 初始化所有SDK
        Log.i(TAG, "AppActivity initCommonSdk end  ");
        // The role id is made unique per launch by appending the current time in milliseconds,
        // e.g. a time of 1700000000000 gives "aaa1700000000000".
        roleid = "aaa"+System.currentTimeMillis();
        ServerId = "333";

        chargeInfo = new CommonSdkChargeInfo();
        chargeInfo.setServerId(ServerId); // 服务器id
        chargeInfo.setRoleId(roleid); // 角色id
        chargeInfo.setRoleName("null"); // 角色名称
        chargeInfo.setRate(10); // 与人民币比例关系
        chargeInfo.setProductName("null"); // 商品名称
        chargeInfo.setDes("null"); // 商品描述
        chargeInfo.setServerName("null"); // 服务器名称
        chargeInfo.setCallBackInfo("123123"); // 透传字段信息，可做额外校验信息等
        chargeInfo.setProductIdCp("product1");
        chargeInfo.setCallbackURL("http://pay.example/api/pay_callback.php");
        chargeInfo.setLastMoney("0");
        chargeInfo.setRoleLevel("22"); // 角色等级
        chargeInfo.setSociaty("null");
        chargeInfo.setVipLevel("2");
        // The pre-init game event is fired only after initCommonSdk has returned, and it carries
        // no extra data.
        CommonSdkManger.getInstance().onEvent(AppActivity.singleton, CommonEvent.SDK_EVENT_GAME_INIT_BEFORE, null);
        
        // The provider is created and observed here, but start is posted to the decor view's
        // queue. It therefore runs only after onCreate has returned and the window is being
        // attached.
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.setKeyboardHeightObserver(this);        
        rootview.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });
	}

    /**
     * The result depends on singleton, so this needs a created activity.
     */
    public static String getBDBindChanleId() {
    	singleton.appInfo();
        return BD_BindChanleID;
    }
    
    /**
     * Returns the last non-zero height, so the script can size its layout even while the keyboard
     * is hidden.
     */
    public static int getKeyBoardHeightCall(){
    	return keyboardheight;
    }
	
  /**
   * The back key is always consumed and returns true, whether or not the SDK offers an exit view.
   * When it offers none, pressing back does nothing. All other keys go to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  boolean keyCodeBool = true;
      switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:{
    	  this.appInfo();
          if(manger.hasExitView(this)){
        	  Log.i(TAG, "显示sdk带有的退出页面");
              manger.ShowExitView(this);
          }
          break;
      }
      default:
    	  keyCodeBool = super.onKeyDown(keyCode, event);
      }
      
	  return keyCodeBool;
  } 
  
  //显示sdk带的退出页面
  public void  showSdkExitView(){
	  new Thread(new Runnable() {
          @Override
          public void run() {
              Handler mainThread = new Handler(Looper.getMainLooper());
              mainThread.post(new Runnable() {
                  @Override
                  public void run() {
            		  Log.i(TAG, "显示sdk带有的退出页面");
                	  AppActivity.singleton.manger.ShowExitView(AppActivity.singleton);
                  }
              });
          }
      }).start();
  }  
  //返回含不含有退出页面
  public static int showExitView(){
	  int result = 0;
      if(singleton.manger.hasExitView(singleton)){
    	  singleton.showSdkExitView();
          result = 1;
      }	  
  	  return result;
  }
  
  //设置推送别名
  public static int setJpushAlias(int number, String str){
	  singleton.mPushAgent.setAlias(str, "snylskkk", new UTrack.ICallBack() {
		
		@Override
		public void onMessage(boolean arg0, String arg1) {
			
		}
	});
	  return 0;
  }
  /**
   * Type 1 sends role creation, 2 sends login and 3 sends a level update; any other type sends
   * nothing. It returns 1 in every case, even when the chosen method returned -1 for bad JSON.
   */
  public static int sendRoleDataWithType(int type, String data){
	  if(type==1){
		  sendCreateRoleData(data);
	  }
	  else if(type==2){
		  sendLoginRoleData(data);
	  }
	  else if(type==3){
		  updateRoleData(data);
	  }
	  return 1;
  }
  
  /**
   * All sixteen keys must be present, because getString throws JSONException for a missing key.
   * The method then returns -1 and sends nothing. professionId and partyRoleId are parsed but not
   * forwarded on this path.
   */
  public static int sendCreateRoleData(String data){
	  Log.i("sendCreateRoleData", "sendCreateRoleData      ");
	  String roleId = "";
	  String roleName = "";
	  String roleLv = "";
	  String svrId = "";
	  String svrName = "";
	  String vipLv = "";
	  String usrMoney = "";
	  String roleCTime = "";
	  String gender = "";
	  String professionId = "";
	  String professionName = "";
	  String power = "";
	  String partyId = "";
	  String partyName = "";
	  String partyRoleId = "";
	  String partyRoleName = "";
	  try {
			// getString converts non-string values, so {"roleId":1001} yields "1001".
			JSONObject jo = new JSONObject(data);
			roleId = jo.getString("roleId"); 
			roleName = jo.getString("roleName");
			roleLv = jo.getString("roleLv");
			svrId = jo.getString("svrId");
			svrName = jo.getString("svrName");
			vipLv = jo.getString("vipLv");
			usrMoney = jo.getString("usrMoney");
			roleCTime = jo.getString("roleCTime");
			gender = jo.getString("gender");
			professionId = jo.getString("professionId");
			professionName = jo.getString("professionName");
			power = jo.getString("power");
			partyId = jo.getString("partyId");
			partyName = jo.getString("partyName");
			partyRoleId = jo.getString("partyRoleId");
			partyRoleName = jo.getString("partyRoleName");
		} catch (JSONException e1) {
			e1.printStackTrace();
			return -1;
		}
	  CommonSdkExtendData data1 = new CommonSdkExtendData();
	  data1.setRoleId(roleId);// 角色id
	  data1.setRoleName(roleName); // 角色名称
	  data1.setRoleLevel(roleLv); // 角色等级
	  data1.setServceId(svrId); // 服务器id : 注意, 一定是String, 不是int
	  data1.setServceName(svrName); // 服务区名称
	  data1.setVipLevel(vipLv); // VIP等级
	  data1.setUserMoney(usrMoney); // 宝石或者银币等
	  // 同步服务器,国内国外注意不同格式, 国内 看官方文档来设置过来的秒数类型
	  //国外注意是毫秒的, 如果获取的和官方格式不对需要*1000或者/1000
	  data1.setRoleCTime(roleCTime); //角色创建时间
	  data1.setGender(gender);//1 男，2 女，3 不详
	  data1.setProfession(professionName); //职业名称
	  data1.setPower(power); //power 角色战力 角色战斗力,可以是字符串
	  data1.setPartyid(partyId); // 工会 inti
	  data1.setPartyname(partyName); // 工会
	  data1.setPartyrolename(partyRoleName); // 工会里面的角色
	  data1.setFriendlist(null);
	  CommonSdkManger.getInstance().sendExtendDataRoleCreate(AppActivity.singleton, data1);
	  return 1;
  }
  
  /**
   * Parses the same sixteen keys with the same -1 rule, but reports through sendExtendData instead
   * of the role-create call.
   */
  public static int sendLoginRoleData(String data){
	  Log.i("sendLoginRoleData", "sendLoginRoleData      ");
	  String roleId = "";
	  String roleName = "";
	  String roleLv = "";
	  String svrId = "";
	  String svrName = "";
	  String vipLv = "";
	  String usrMoney = "";
	  String roleCTime = "";
	  String gender = "";
	  String professionId = "";
	  String professionName = "";
	  String power = "";
	  String partyId = "";
	  String partyName = "";
	  String partyRoleId = "";
	  String partyRoleName = "";
	  try {
			JSONObject jo = new JSONObject(data);
			roleId = jo.getString("roleId"); 
			roleName = jo.getString("roleName");
			roleLv = jo.getString("roleLv");
			svrId = jo.getString("svrId");
			svrName = jo.getString("svrName");
			vipLv = jo.getString("vipLv");
			usrMoney = jo.getString("usrMoney");
			roleCTime = jo.getString("roleCTime");
			gender = jo.getString("gender");
			professionId = jo.getString("professionId");
			professionName = jo.getString("professionName");
			power = jo.getString("power");
			partyId = jo.getString("partyId");
			partyName = jo.getString("partyName");
			partyRoleId = jo.getString("partyRoleId");
			partyRoleName = jo.getString("partyRoleName");
		} catch (JSONException e1) {
			e1.printStackTrace();
			return -1;
		}
	  CommonSdkExtendData data1 = new CommonSdkExtendData();
	  data1.setRoleId(roleId);// 角色id
	  data1.setRoleName(roleName); // 角色名称
	  data1.setRoleLevel(roleLv); // 角色等级
	  data1.setServceId(svrId); // 服务器id : 注意, 一定是String, 不是int
	  data1.setServceName(svrName); // 服务区名称
	  data1.setVipLevel(vipLv); // VIP等级
	  data1.setUserMoney(usrMoney); // 宝石或者银币等
	  // 同步服务器,国内国外注意不同格式, 国内 看官方文档来设置过来的秒数类型
	  //国外注意是毫秒的, 如果获取的和官方格式不对需要*1000或者/1000
	  data1.setRoleCTime(roleCTime); //角色创建时间
	  data1.setGender(gender);//1 男，2 女，3 不详
	  data1.setProfession(professionName); //职业名称
	  data1.setPower(power); //power 角色战力 角色战斗力,可以是字符串
	  data1.setPartyid(partyId); // 工会 inti
	  data1.setPartyname(partyName); // 工会
	  data1.setPartyrolename(partyRoleName); // 工会里面的角色
	  data1.setFriendlist(null);
	  CommonSdkManger.getInstance().sendExtendData(AppActivity.singleton, data1);
	  return 1;
  }
  
  /**
   * Parses like sendCreateRoleData, but also forwards professionId and partyRoleId as ints. An
   * empty or non-numeric value in either returns -1 and sends nothing.
   */
  public static int updateRoleData(String data){
	  Log.i("updateRoleData", "updateRoleData      ");
	  String roleId = "";
	  String roleName = "";
	  String roleLv = "";
	  String svrId = "";
	  String svrName = "";
	  String vipLv = "";
	  String usrMoney = "";
	  String roleCTime = "";
	  String gender = "";
	  String professionId = "";
	  String professionName = "";
	  String power = "";
	  String partyId = "";
	  String partyName = "";
	  String partyRoleId = "";
	  String partyRoleName = "";
	  int iProfessionid, iPartyroleid;
	  try {
			JSONObject jo = new JSONObject(data);
			roleId = jo.getString("roleId"); 
			roleName = jo.getString("roleName");
			roleLv = jo.getString("roleLv");
			svrId = jo.getString("svrId");
			svrName = jo.getString("svrName");
			vipLv = jo.getString("vipLv");
			usrMoney = jo.getString("usrMoney");
			roleCTime = jo.getString("roleCTime");
			gender = jo.getString("gender");
			professionId = jo.getString("professionId");
			professionName = jo.getString("professionName");
			power = jo.getString("power");
			partyId = jo.getString("partyId");
			partyName = jo.getString("partyName");
			partyRoleId = jo.getString("partyRoleId");
			partyRoleName = jo.getString("partyRoleName");
			// For example, "3" becomes 3.
			iProfessionid = Integer.parseInt(professionId);
			iPartyroleid = Integer.parseInt(partyRoleId);
		} catch (JSONException | NumberFormatException e1) {
			e1.printStackTrace();
			return -1;
		}
	  CommonSdkExtendData data1 = new CommonSdkExtendData();
	  data1.setRoleId(roleId);// 角色id
	  data1.setRoleName(roleName); // 角色名称
	  data1.setRoleLevel(roleLv); // 角色等级
	  data1.setServceId(svrId); // 服务器id : 注意, 一定是String, 不是int
	  data1.setServceName(svrName); // 服务区名称
	  data1.setVipLevel(vipLv); // VIP等级
	  data1.setUserMoney(usrMoney); // 宝石或者银币等
	  // 同步服务器,国内国外注意不同格式, 国内 看官方文档来设置过来的秒数类型
	  //国外注意是毫秒的, 如果获取的和官方格式不对需要*1000或者/1000
	  data1.setRoleCTime(roleCTime); //角色创建时间
	  data1.setGender(gender);//1 男，2 女，3 不详
	  data1.setProfessionid(iProfessionid); //职业ID
	  data1.setProfession(professionName); //职业名称
	  data1.setPower(power); //power 角色战力 角色战斗力,可以是字符串
	  data1.setPartyid(partyId); // 工会 inti
	  data1.setPartyname(partyName); // 工会
	  data1.setPartyroleid(iPartyroleid); // 工会里面的角色id
	  data1.setPartyrolename(partyRoleName); // 工会里面的角色名称
	  data1.setFriendlist(null);//好友列表用逗号分开每个好友，例如：uid1,uid2,uid3
	  CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(AppActivity.singleton, data1);
	  return 1;
  }
  
  /**
   * The url is captured unchanged and passed to openGmPage on the UI thread after the call has
   * returned.
   */
  public void showSdkGMView(final String url){
	  new Thread(new Runnable() {
          @Override
          public void run() {
              Handler mainThread = new Handler(Looper.getMainLooper());
              mainThread.post(new Runnable() {
                  @Override
                  public void run() {
                	  CommonSdkManger.getInstance().openGmPage(AppActivity.singleton, url);
                  }
              });
          }
      }).start();
  } 
  /**
   * Always returns 1 immediately, before the page has opened.
   */
  public static int showGMView(final String url){
      singleton.showSdkGMView(url);
	  return 1;
  }
  
  /**
   * Uses the same hand-off to the main looper as the other view methods, so the personal view
   * opens asynchronously.
   */
  public void  showSdkRegUseAgeView(){
	  new Thread(new Runnable() {
          @Override
          public void run() {
              Handler mainThread = new Handler(Looper.getMainLooper());
              mainThread.post(new Runnable() {
                  @Override
                  public void run() {
                	  CommonSdkManger.getInstance().showPersonView(AppActivity.singleton);
                  }
              });
          }
      }).start();
  } 
  public static int showRegUseAgeView(){
      singleton.showSdkRegUseAgeView();
	  return 1;
  }
  /**
   * Unlike the view methods, this asks the SDK synchronously on the calling thread.
   */
  public static int getUserAge(){
	  return CommonSdkManger.getInstance().getUserAge();
  }
  /**
   * Returns 1 at once, and the answer arrives later through the KKKCallback. Success sends code
   * "0" with the SDK's state, failure sends code "-1" with state "0", and both go to the same Lua
   * function on the GL thread. Lua must therefore branch on code.
   */
  public static int checkBindPhone(){
	  singleton.manger.checkBindPhone(new KKKCallback() {
        @Override
        public void onSuccess(String arg0) {
			Log.i(TAG, "checkBindPhone " + arg0);
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("code", "0");
            // String concatenation turns a null argument into the text "null" rather than failing.
            paraMap.put("state", "" + arg0);
            final String paramJson = CommonUtil.packJson(paraMap);
            singleton.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKPhoneBindCallback", paramJson);
                }
          });
        }
        
        @Override
        public void onFailure(String arg0, int arg1) {
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("code", "-1");
            paraMap.put("state", "0");
            final String paramJson = CommonUtil.packJson(paraMap);
            singleton.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKPhoneBindCallback", paramJson);
                }
          });
        }
	  });
	  return 1;
  }
  //显示手机绑定页面
  public static int showBindPhoneView(){
	  singleton.manger.showBindPhoneView(singleton, new KKKCallback() {
        @Override
        public void onSuccess(String arg0) {
			Log.i(TAG, "js回调 "+arg0);
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("code", "0");
            paraMap.put("state", ""+arg0);
            final String paramJson = CommonUtil.packJson(paraMap);
            singleton.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKPhoneBindCallback", paramJson);
                }
          });
        }
        
        @Override
        public void onFailure(String arg0, int arg1) {
            Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("code", "-1");
            paraMap.put("state", "0");
            final String paramJson = CommonUtil.packJson(paraMap);
            singleton.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKPhoneBindCallback", paramJson);
                }
          }); 
        }
      });
      return 1;
  }

  /**
   * Queries the SDK on every call; nothing is cached.
   */
  public static String getKKKChanleId() {
      return CommonSdkManger.getInstance().getKKKChanleId(AppActivity.singleton);
  } 
  
  public static int getKeyBoardHeightCurCall(){
  	return keyboardheight_cur;
  }
  public static int getKeyBoardHeight() {
      return keyboardheight;
  }

// ====================语音开发==========================
	public static String voiceControl(int controlId, String audioPath) {
		singleton.controlFunc(controlId, audioPath);
		return "";
	}

	// 语音转文字对象
	private SpeechRecognizer mIat;
	private RecognizerDialog mIatDialog;
  // 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	// 引擎类型
	private String mEngineType = "cloud";
			
	/**
	 * Id 1 starts microphone recognition, 2 recognises an audio file, 3 stops and 4 cancels; other
	 * ids are ignored. Nothing happens if the recognizer was not created.
	 */
	public void controlFunc(int controlID, String audioPath) {
		if(null == mIat){
			return;
		}
		
		switch (controlID) {
		case 1: { // 根据界面的控制按钮控制识别
			// Clearing first keeps a new session from appending to text left over from the
			// previous one.
			mIatResults.clear();
			// 设置参数
			setParam();
			
			// Because this is fixed to false, the dialog branch never runs, and sessions always
			// use mRecognizerListener.
			boolean isShowDialog = false;
			if (isShowDialog) {
				// 显示听写对话框
				mIatDialog.setListener(mRecognizerDialogListener);
				mIatDialog.show();
			} else {
				// 不显示听写对话框
				ret = mIat.startListening(mRecognizerListener);
				if (ret != 0) {
					showTip("听写失败,错误码：" + ret);
				}
			}
		}
			break;
		case 2: {// 根据音频流识别语音
			mIatResults.clear();
			// 设置参数
			setParam();
			// 设置音频来源为外部文件--设置此参数才可以进行流识别
			mIat.setParameter("audio_source", "-1");
			ret = mIat.startListening(mRecognizerListener);
			if (ret != 0) {
				showTip("识别失败,错误码：" + ret);
			} else {
				byte[] audioData = new byte[10];
				FileInputStream fin;
				try {
					fin = new FileInputStream(audioPath);
					// The buffer is sized from available() and filled with a single read. The
					// whole file then goes to the recognizer in one writeAudio call, and
					// stopListening marks the end of input.
					audioData = new byte[fin.available()];
					fin.read(audioData);
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
					audioData = null;
				}

				if (null != audioData) {
					// 一次写入整个音频文件数据
					mIat.writeAudio(audioData, 0, audioData.length);
					mIat.stopListening();
				} else {
					mIat.cancel();
				}
			}
		}
			break;
		case 3: {
			// 停止录音
			mIat.stopListening();
		}
			break;
		case 4: {
			// 取消录音
			mIat.cancel();
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 听写监听器。
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
		}

		@Override
		public void onError(SpeechError error) {
			// Errors are only logged, so the Lua side never receives a voiceret message for a
			// failed session.
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		// Each volume change is logged and sent to Lua as retcode 1 with the volume, switching to
		// the GL thread because this callback is not on it.
		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			showTip("当前正在说话，音量大小：" + volume);
			
			Map<String, String> paraMap = new HashMap<String, String>();
            paraMap.put("retcode", "1");
            paraMap.put("volume", ""+volume);
            final String paramJson = CommonUtil.packJson(paraMap);
            
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("voiceret", paramJson);
                }
          });			
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	/**
	 * Writes only a debug log line and shows nothing on screen.
	 */
	private void showTip(final String str) {
		Log.d(TAG, "记录日志：" + str);
	}
	
	/**
	 * A code of 0 means the recognizer initialised; any other code is only logged.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != 0) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};
	
	/**
	 * Holds the last startListening return code, shared by control ids 1 and 2.
	 */
	int ret;

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean bIsLastResult) {
			printResult(results);
		}
		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};
	
	/**
	 * Each partial result is stored under its sn field, and all stored texts are then joined in
	 * insertion order and sent as retcode 2. For example, sn 1 "hello" and then sn 2 " world" send
	 * "hello" and then "hello world"; a repeated sn replaces its earlier text in place.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser2.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			// If this parse fails, sn stays null and the text is stored under the null key, which
			// the map allows.
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		
		Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("retcode", "2");
        paraMap.put("result", resultBuffer.toString());
        final String paramJson = CommonUtil.packJson(paraMap);
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("voiceret", paramJson);
            }
      });            
	}
	
	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "zh_cn");

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter("vad_eos", "1000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "1");

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter("audio_format", "wav");
		// The saved-audio path is built under the external storage root, so writing it depends on
		// storage permission being granted.
		mIat.setParameter("asr_audio_path",Environment.getExternalStorageDirectory() + "/AAmsc/iat.wav");

	}
	
	
	/*** 键盘相关*/
	
	 private KeyboardHeightProvider keyboardHeightProvider;	 
	 /**
	  * Static so it outlives the instance; it is set in onCreate.
	  */
	 static View rootview;

    static {
        // These libraries load when the class is initialised, before any instance exists, so their
        // native code is in place by the time onCreate runs.
        System.loadLibrary("3kwan");
        System.loadLibrary("Bugly");
        System.loadLibrary("cocklogic-1.1.3");
        System.loadLibrary("tnet-3.1.11");
    }

	/**
	 * The orientation argument is ignored. A height of 0 reports a hidden keyboard, and it updates
	 * only the current value.
	 */
	@Override
	public void onKeyboardHeightChanged(int height, int orientation) {
		
        // 只记录最近一次非零的键盘高度
        if (height != 0) {
            keyboardheight = height;
        }
        
        keyboardheight_cur = height;
		
	}
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();

		 // The keyboard provider is closed and the recognizer is released before the SDK, and all
		 // of this happens before the process exits.
		 keyboardHeightProvider.close();	

		 
		 // 退出时释放语音识别相关资源
		 if (null != mIat) {
			 mIat.cancel();
			 mIat.destroy();
		 }
		 CommonSdkManger.getInstance().DoRelease(singleton);
		 // Ending the process here means every static field, including singleton and the keyboard
		 // heights, starts fresh on the next launch.
		 System.exit(0);
	 }
	 
		/**
		 * The flag is applied through the window attributes, not through the decor view.
		 */
		public void hideNavigationBar() {
		    Window _window = getWindow();
		    WindowManager.LayoutParams params = _window.getAttributes();
		    params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		    _window.setAttributes(params);
		}

		/**
		 * The navigation bar is hidden again on every focus gain, and the SDK is told about every
		 * focus change, gained or lost.
		 */
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
		    if(hasFocus){this.hideNavigationBar();}
			CommonSdkManger.getInstance().onWindowFocusChanged();
		}	 
}
