/*
 * Fans the host activity's lifecycle events, activity results and handler messages out to a list
 * of ProjectBase modules. The list holds the SysTools instance first and then, when its class can
 * be built, one BaseSdk subclass. onCreate must run first, because it fills the static list,
 * handler and instance that every other method reads. Script-side calls enter through
 * InvokeSDKMethod, which turns a method name into a message ID and posts it to the shared handler.
 * handleMessage then offers that message to every module in list order.
 */
package com.obvovia.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obvovia.base.sdk.BaseActivity;
import com.obvovia.base.sdk.BaseSdk;
import com.obvovia.base.systools.SysTools;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * State lives in static fields, so the single instance returned by getInstance only forwards to
 * shared data.
 */
public class ProjectManager implements Handler.Callback{
	private static final String TAG = "ProjectManager";
	public static final String prepath = "/update";
	public static final String ACTION_TIMER = "com.xmen.TIME_TICK";
	private final static String BUGLY_ID = "YOUR_BUGLY_APP_ID";
	private static ProjectManager m_instance = null;
	private static Handler m_handler = null;
	private static float pitch = 0f;
	private static float battery = 0f;
	private static String hostIPAdress = "0.0.0.0";
	private static BaseActivity m_activity = null;
	private static ProjectBase m_systool = null;
    private static BaseSdk m_sdk = null;
	private static List<ProjectBase> m_third_plat_list = null;

	private ProjectManager() {
	}

	/**
	 * Each null check makes a repeated call keep the existing instance, handler, tools and SDK
	 * object instead of building new ones.
	 */
	public  static void onCreate(BaseActivity activity, Class<?> sdk_clazz)
	{
		m_activity = activity;
		if( m_instance == null ) {
			m_instance = new ProjectManager();
		}
		if( m_third_plat_list == null ) {
			m_third_plat_list = new ArrayList<ProjectBase>();
		}
		if( m_handler == null ) {
			// Handler(Callback) binds to the calling thread's Looper, so posted messages are
			// handled on the thread that called onCreate.
			m_handler = new Handler(m_instance);
		}
		if(m_systool == null){
			m_systool =  new SysTools(m_activity);
			m_third_plat_list.add(m_systool);
		}
		
        if ( m_sdk == null && sdk_clazz != null ){
            try {
            	// The SDK class must declare a public constructor taking a BaseActivity. If it
            	// does not, or construction throws, the failure is logged and the manager runs on
            	// with m_sdk left null.
            	Constructor c = sdk_clazz.getConstructor(BaseActivity.class);
            	m_sdk =  (BaseSdk) c.newInstance(m_activity);
            	m_third_plat_list.add(m_sdk);
            }catch (Exception e){
            	Log.e(TAG, "create sdk fail ,sdk name is :" + sdk_clazz.getName());
            	e.printStackTrace();
            }
        }
		hostIPAdress= SysTools.getHostIpAddress();

		CrashReport.initCrashReport(m_activity.getApplicationContext(), BUGLY_ID, false);

		// Modules get onCreate in list order, and only after the SDK object, IP address and crash
		// reporting are set up.
		for(ProjectBase box : m_third_plat_list){
			box.onCreate();
		}

	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static ProjectManager getInstance()
	{
		return m_instance;
	}
	
	public static Handler getHandler()
	{
		return m_handler;
	}
	
	public BaseActivity getProjectActivity() {
		return m_activity;
	}

    public BaseSdk getSDK(){
        return m_sdk;
    }
	public float getPitch() {
		return pitch;
	}

	public void setPitch(float v) {
		pitch = v;
	}
	
	public float getBattery() {
		return battery;
	}

	public void setBattery(float v) {
		battery = v;
	}
	
	public String getLocalIpAddress()
	{
		return hostIPAdress == null ? "" : hostIPAdress;
	}

	public void onStart(){
		for (ProjectBase box:m_third_plat_list){
			box.onStart();
		}
	}

	public void onNewIntent(Intent intent){
		for (ProjectBase box:m_third_plat_list){
			box.onNewIntent(intent);
		}
	}

	public void onResume(){
		for (ProjectBase  box:m_third_plat_list){
			box.onResume();
		}
	}
	public void onPause(){
		for (ProjectBase  box:m_third_plat_list){
			box.onPause();
		}
	}
	
	public void onStop(){
		for (ProjectBase  box:m_third_plat_list){
			box.onStop();
		}
	}
	
	public void onRestart(){

	}
	public void onDestroy(){
		for (ProjectBase  box:m_third_plat_list){
			box.onDestroy();
		}
	}

	public boolean handleMessage(Message msg) {
		Log.i(TAG, "=========HandleMessage========");
		for (ProjectBase  box:m_third_plat_list){
			box.handleMessage(msg);
		}
		// Returning false lets the Handler's own handleMessage run as well, which for a plain
		// Handler does nothing.
		return false;
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data){

		for(ProjectBase box: m_third_plat_list){
			box.onActivityResult(requestCode,resultCode,data);
		}

	}

    /**
     * For example, "SDKPay" becomes what 1002 with the argument as obj, and it runs later on the
     * handler's thread rather than inline.
     */
    public static final void InvokeSDKMethod(String method,String param )
    {
    	  Log.i(TAG, "ThirdPlatManager InvokeSDKMethod is: " + method);
    	  Message msg = new Message();
          // Without an SDK the call is dropped. Names missing from the SDK's table give ID 0,
          // which no case in BaseSdk matches, so such a call does nothing.
          if (m_sdk == null) return;
          msg.what=m_sdk.GetMethodID(method);
          msg.obj=param;
          m_handler.sendMessage(msg); 
    }
	

}
