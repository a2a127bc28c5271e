/*
 * Base SDK module that receives script calls as handler messages and dispatches them by numeric ID
 * to methods for login, pay, share, update check, exit and restart. Results go back to Lua through
 * global callback functions. The constructor builds the static name-to-ID table that
 * ProjectManager.InvokeSDKMethod reads through GetMethodID. Share IDs run directly on the
 * handler's thread through handleDirectFun, and every other ID is posted to the UI thread.
 * Callback methods post to the GL thread and call a Lua global of the same name with one string.
 * Most action methods have empty bodies here.
 */
package com.obvovia.base.sdk;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.obvovia.base.ProjectBase;
import com.obvovia.base.systools.SysTools;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class BaseSdk extends ProjectBase {
	private final static String TAG = "BaseSdk";
	//插入方法ID时必须在整合到一起时保持对应关系
	public static final int SDK_LOGIN = 1001;//SDKLogin(<param>)
	public static final int SDK_PAY = 1002;//SDKPay(<param>)
	public static final int TO_USER_CENTER = 1003;//SDKToUserCenter(<param>)
	public static final int COMMON_HANDLE = 1004;//SDKCommonHandle(<param>)
	public static final int SDK_CHECK_UPDATE=1005;//检查SDK更新
	public static final int SDK_EXIT=1006;//检查SDK退出
	public static final int DO_RESTART = 1007;
	public static final int SDK_RELOGIN = 1008;

	//插入返回方法名时必须在整合到一起时保持对应关系
	//返回到Lua中的函数名，格式为xxxx(<param>)，见下方各Callback方法
	public static final int ON_WX_SHARE = 2003;
	public static final int ON_WX_SHARE_IMG = 2010;
	
	/**
	 * These are static, so each new BaseSdk replaces the table and activity seen by all instances.
	 */
	private static Map<String, Integer> m_method_map = null;
	private static BaseActivity m_activity = null;

	public BaseSdk(BaseActivity activity) {
		m_activity = activity;

		// The keys are the names script code passes to InvokeSDKMethod. IDs 1001 to 1008 take the
		// UI-thread path, and 2003 and 2010 take the direct path.
		m_method_map = new HashMap<String, Integer>();
		m_method_map.put("SDKLogin", SDK_LOGIN);
		m_method_map.put("SDKRelogin", SDK_RELOGIN);
		m_method_map.put("SDKPay", SDK_PAY);
		m_method_map.put("SDKToUserCenter", TO_USER_CENTER);
		m_method_map.put("SDKCommonHandle",COMMON_HANDLE);
		m_method_map.put("SDKCheckUpdate",SDK_CHECK_UPDATE);
		m_method_map.put("SDKExit",SDK_EXIT);
		m_method_map.put("DoRestart",DO_RESTART);
		m_method_map.put("WXShare", ON_WX_SHARE);
		m_method_map.put("WXShareImg", ON_WX_SHARE_IMG);
	}

    public Activity GetActivity() {
		return m_activity;
	}
    /**
     * For a name not in the table, get returns null, and unboxing that null into the int throws.
     * The catch turns this into 0, so GetMethodID("Unknown") gives 0, an ID no switch case
     * handles.
     */
    public int GetMethodID(String key) {
		int value = 0;
		try {
			value = m_method_map.get(key);
		} catch (Exception e) {
			// 未知方法名返回0
		}
		return value;
	}

    @Override
    public void onCreate() {
     	SDKInit();
    }
    
    /**
     * Each message first goes to handleDirectFun. Only the IDs it rejects are captured in a final
     * reference and run on the UI thread.
     */
    public void handleMessage(Message msg) {
    	boolean is_handle = handleDirectFun(msg);
    	
    	if(is_handle == false) {
	    	final Message wmsg = msg;
	    	m_activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// A null obj becomes an empty string, so the action methods never receive null
					// from this path.
					String param = "";
			    	if(wmsg.obj != null) {
			    		param = wmsg.obj.toString();
			    	} else {
			    		Log.w(TAG, "handleMessage method param is empty");
			    	}
		            // IDs with no case, such as 0 from an unknown name, pass through without any
		            // action.
		            switch (wmsg.what) {
		            case SDK_LOGIN:
		                SDKLogin(param);
		                break;
					case SDK_RELOGIN:
						SDKRelogin(param);
						break;
		            case SDK_PAY:
		                SDKPay(param);
		                break;
		            case TO_USER_CENTER:
		                SDKToUserCenter(param);
		                break;
		            case COMMON_HANDLE:
						SDKCommonHandle(param);
						break;
		            case SDK_CHECK_UPDATE:
						SDKCheckUpdate(param);
						break;
		            case SDK_EXIT:
						SDKExit(param);
						break;
					case DO_RESTART:
						DoRestartGame(param);
						break;
		        }
				}
			});
    	}     	
    }
    
    /**
     * Returns true for the two share IDs after running them on the calling thread, and false for
     * every other ID.
     */
    public boolean handleDirectFun(Message msg) {
    	String param = "";
    	boolean is_handle = true;
    	if(msg.obj != null) {
    		param = msg.obj.toString();
    	} else {
    		Log.w(TAG, "handleMessage method param is empty");
    	}
    
        switch (msg.what) {
		case ON_WX_SHARE:
			WXShare(param);
			break;
		case ON_WX_SHARE_IMG:
			WXShareImg(param);
			break;
		default:
			is_handle = false;
			break;
		}
		return is_handle;
    }
    
    /**
     * Called from onCreate, after ProjectManager has built every module.
     */
    public void SDKInit(){
    	
    }
    
	/*
	 * @method 登录接口
	 */
    public void SDKLogin(String account)
	{
		
	}

    /*
     * @method 重新登录(返回到登录界面重新登录游戏)接口
     */
	public void SDKRelogin(String account) {
		Log.i(TAG, "==============SDKRelogin=================");
	}

	/*
     * @method 退出接口
	 */
    public void SDKExit(String account)
    {
		// The Lua exit callback receives the same string that was passed in.
		SDKExitCallback(account);
    }
    
    
	/*
	 * @method 支付接口
	 */
    public void SDKPay(String payData)
    {
    
    }
    
    /*
     * @method 通用接口
     */
    public void SDKCommonHandle(String param)
    {
    	
    }
    
    
    
	/*
     * @method 显示用户中心
	 */
    public void SDKToUserCenter(String param)
    {
    
    }
    
    /**
     * Restarts through ProcessPhoenix, using the activity stored at construction.
     */
    public void DoRestartGame(String param)
    {
    	ProcessPhoenix.triggerRebirth(GetActivity());
    }

	/*
     * @method 检查更新，在浏览器中打开地址
	 */
    public void SDKCheckUpdate(String param)
    {
        // The argument is passed on unchanged as the address to open.
        SysTools.GotoBrowser(param);
    }
      
    /**
     * Returns false in this base class.
     */
    public boolean IsThirdSDK() {
    	return false;
    }
    
	/*
	 * @method 检测是否有微信
	 */
    public int WXCheck()
    {
    	// Always reports 0 here.
    	return 0;
    }
    
    /*
     * @method 微信分享
     */
    
    public void WXShare(String inStr)
    {
    }
    
    public void WXShareImg(String inStr)
    {
    }
    
	/**
	 * Lua globals are called on the GL thread, where the Cocos2d-x Lua engine runs. If no activity
	 * has been stored, the result is dropped without error.
	 */
	protected void SDKInitCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKInitCallback", callback_param);

				}
			});
		}
	}

	protected void SDKRealNameCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKRealNameCallback",  callback_param);
				}
			});
		}
	}

	protected void SDKPhoneBindCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKPhoneBindCallback", callback_param);
				}
			});
		}
	}

    protected void SDKLoginCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKLoginCallback", callback_param);
				}
			});
		}
	}
    /**
     * As with the other callbacks, the call is queued, so the Lua function runs after this method
     * has returned.
     */
    protected void SDKExitCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKExitCallback", callback_param);
				}
			});
		}
	}
	protected void SDKLogoutCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKLogoutCallback", callback_param);
				}
			});
		}
	}

    protected void SDKPayCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKPayCallback", callback_param);
				}
			});
		}
	}

    protected void SDKCommonHandleCallback(final String callback_param) {
		if (m_activity != null) {
			m_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKCommonHandleCallback", callback_param);
				}
			});
		}
	}

}
