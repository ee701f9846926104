/*
 * Bridges the Cocos JavaScript game to native Android services. Static methods called from script
 * start TapTap login with the anti-addiction check, set up ads, analytics and crash reporting,
 * load and show rewarded ads, and send analytics events. Results go back to script only through
 * CallTSMethodWithParameters, which evaluates a call on the IOSDK object on the GL thread. initSdk
 * sets the shared isInitSDK flag that isInit reports. The lifecycle overrides forward each
 * Activity callback to the SDKWrapper singleton, which onCreate initialises only when this
 * activity is the task root.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tencent.bugly.agent.GameAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.selbedex.ioad.IOAdParams;
import com.selbedex.ioad.IOAdPlatform;
import com.selbedex.ioad.listener.IIOAdListener;
import com.selbedex.ioad.listener.IIOAdLoadedListener;
import com.selbedex.ioad.listener.IIOAdShowListener;
import com.selbedex.ioad.type.AdSubType;
import com.selbedex.ioad.type.ChannelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Main Activity
 */
public class AppActivity extends Cocos2dxActivity {
      ///////////////////////////////////////////////////////////////////////////
    //站点 ID
	private static String UM_APP_KEY = "YOUR_UMENG_APP_KEY";
	//渠道名称
	private static String UM_CHANNEL = "taptap";
	//AndroidUM统计 debug模式
	private static boolean UM_LOG = false; //true:调试模式 false:发布模式

	//调用的js类名
	private static String __CALLED_TS_CLASS_NAME__ = "IOSDK";//JS 的类名

    //登录失败回调方法
	private static String SDK_LOGIN_FAILED_CALL_BACK = "onLoginFailed";

    //退出游戏回调方法
    private static String AD_EXIT_GAME_CALL_BACK = "onExitGame";

    //关闭广告回调方法
    private static String AD_CLOSE_CALL_BACK = "onAdClose";
	//广告有效回调方法
	private static String AD_VALID_CALL_BACK = "onAdValid";
	//广告失败回调方法
	private static String AD_FAILED_CALL_BACK = "onAdFailed";
	/**
	 * Set only at the end of initSdk and never cleared; read through isInit.
	 */
	private static boolean isInitSDK = false;
    ///////////////////////////////////////////////////////////////////////////

    public static void CallTSMethodWithParameters(String methodName, String parameters){
		// Builds script source by plain concatenation, so parameters must already be valid script.
		// ("onLoginFailed", "5") gives IOSDK.onLoginFailed(5), and an empty string gives
		// IOSDK.onAdClose(). A string argument would need its own quotes inside parameters.
		final String callStr = __CALLED_TS_CLASS_NAME__ +"."+ methodName+  "(" + parameters + ")";
		Log.d("sdk","callStr = "+callStr);
        // 在 GLES 渲染现场回调 TS
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(callStr);
            }
        });
	}

    //跳转第3方sdk函数，暂无实现
    public static void doSupportFunc(String params){
    }
    
    //判断是否支持功能函数，暂无实现
    public static void isSupportFunc(String params){
    }

    ///////////////////////////////////////////////////////////////////////////

    //退出游戏
    public static void exitSDK(){
		// Does not exit natively; it only asks script to run onExitGame with no arguments.
		CallTSMethodWithParameters(AD_EXIT_GAME_CALL_BACK,"");
	}
	//获取渠道信息，暂无实现
	public static void getChannelType(){
	}
 
    //登录-透传信息用于登录接口
    public static void loginTap(String params){

		Log.d("iosdk","taptap login");
		//游戏客户端 ID。TapSDK 用此参数标识操作的游戏
		String  clientID = params;
		// The params string is used directly as the TapTap client ID, both here and for the
		// anti-addiction init below.
		TapLoginHelper.init(Cocos2dxHelper.getActivity(), clientID);
		//授权登录（登录回调结果监听）
		TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
			//授权成功
			@Override
			public void onLoginSuccess(AccessToken token) {

				Log.d("Tap sdk","TapTap authorization succeed");
				 //获取 TapTap 用户信息
                Profile profile = TapLoginHelper.getCurrentProfile();
             	// A successful login does not notify script. It hands the player's open ID to the
             	// anti-addiction check, whose result arrives in the callback registered below.
             	AntiAddictionUIKit.startup(Cocos2dxHelper.getActivity(), true, profile.getOpenid());
			}

			//授权失败
			@Override
			public void onLoginError(AccountGlobalError error) {
				// Error and cancel both report the same code 5 to script, so script cannot tell
				// them apart.
				AppActivity.CallTSMethodWithParameters(AppActivity.SDK_LOGIN_FAILED_CALL_BACK,"5");
				Log.d("Tap sdk","TapTap authorization failed. cause: " + error.getMessage());
			}

			//授权取消
			@Override
			public void onLoginCancel() {
				Log.d("Tap sdk","TapTap authorization cancelled");
				AppActivity.CallTSMethodWithParameters(AppActivity.SDK_LOGIN_FAILED_CALL_BACK,"5");
			}


		});

		// Payment and online-time limits are turned off, so the anti-addiction kit only decides
		// entry into the game.
		AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig.Builder()
				// 关闭防沉迷的支付限制
				.enablePaymentLimit(false)
				// 关闭防沉迷的在线时长限制
				.enableOnLineTimeLimit(false)
				// 展示防沉迷切换用户按钮
				.showSwitchAccount(true)
				.build();

		// 防沉迷初始化
		AntiAddictionUIKit.init(Cocos2dxHelper.getActivity(), clientID, config, new AntiAddictionUICallback() {
			@Override
			public void onCallback(int code, Map<String, Object> params) {
			// Only three result codes are handled. 500 lets the player in, 9002 reports login
			// failure code 11 to script, and 1001 restarts TapTap login. Any other code is ignored
			// and script hears nothing.
			if (code == 500) {
                // 玩家登录后判断当前玩家可以进行游戏
            	AntiAddictionUIKit.enterGame();
				Log.d("TapTap-AntiAddiction", "玩家登录后判断当前玩家可以进行游戏");

            } else if (code == 9002) {
                // 通知 JS 登录失败
            	AppActivity.CallTSMethodWithParameters(AppActivity.SDK_LOGIN_FAILED_CALL_BACK,"11");
            } else if (code == 1001) {
                // Restarting login loops back into the login callback above, which calls startup
                // again on success.
                TapLoginHelper.startTapLogin(Cocos2dxHelper.getActivity(), "public_profile");
            }
            }
        });

		 // 当前有登录信息的，直接进入防沉迷认证流程
		if (TapLoginHelper.getCurrentAccessToken() != null) {
	        // Runs after both callbacks are registered, so a stored token goes straight to the
	        // anti-addiction check without opening the login page.
	        Profile profile = TapLoginHelper.getCurrentProfile();
			AntiAddictionUIKit.startup(Cocos2dxHelper.getActivity(), true, profile.getOpenid());
		} else {
			// 当前为空，则启动传入默认scope跳转授权登录
			TapLoginHelper.startTapLogin(Cocos2dxHelper.getActivity(), "public_profile");
		}
    }

    //注册第3方sdk渠道
    public static void initSdk() {
        Cocos2dxHelper.initAccelerometer();
		IOAdParams params = new IOAdParams();

		// Only the TOPON_AD channel is registered, and the IOAdParams is passed with no fields
		// set.
		ArrayList<ChannelType> channels = new ArrayList<>();
		channels.add( ChannelType.TOPON_AD);
		// The init outcome is only logged. Script learns nothing of ad init success or failure,
		// and the loaded listener does nothing.
		IOAdPlatform.getInstance().init(Cocos2dxHelper.getActivity(), params, new IIOAdListener() {
			@Override
			public void onSuccess() {
				Log.d("ad", "init ad suc");
			}

			@Override
			public void onFailed(int errorCode) {
				Log.e("ad", "init ad fail.  error code: " + errorCode);
			}
		}, channels, new IIOAdLoadedListener() {
			@Override
			public void onLoaded(ChannelType channelType) {
			}
		});

		//初始化umeng（预初始化在 onCreate 中完成）
		//站点ID、渠道名
		UMConfigure.init(Cocos2dxHelper.getActivity(), UM_APP_KEY, UM_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);

		//AndroidUM统计 debug模式
		UMConfigure.setLogEnabled(UM_LOG);

		//注册 bugly
		GameAgent.initCrashReport("YOUR_BUGLY_APP_ID", false);


		// Set once the init calls have been made, not when the ad platform reports success. isInit
		// may therefore be true while ad init is still pending or has failed.
		isInitSDK = true;
    }
    ///////////////////////////////////////////////////////////////////////////
	//是否已初始化SDK
	public static boolean isInit(){

		return isInitSDK;

	}
	public static void loadAd(String params){
		try {
			// params must be a JSON object string. Malformed input is caught and printed, so
			// nothing loads and script receives no callback.
			IOAdPlatform.getInstance().loadAd(new JSONObject(params));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public static void showAD(String params){

		// Always requests a rewarded ad; params is passed through without being parsed here.
		IOAdPlatform.getInstance().showAd(new IIOAdShowListener() {
			@Override
			public void startShowCallback() {
				Log.d("ad", "start show ad");
			}

			@Override
			public void closeAdCallback() {
				Log.d("ad", "show ad close");
				AppActivity.CallTSMethodWithParameters(AppActivity.AD_CLOSE_CALL_BACK,"");
				// 广告关闭时回调
			}

			@Override
			public void callback() {
				Log.d("ad", "show ad valid");
				// Script receives onAdValid for a valid play and onAdClose on close as two
				// separate calls.
				AppActivity.CallTSMethodWithParameters(AppActivity.AD_VALID_CALL_BACK,"");
				// 广告播放有效回调
			}

			@Override
			public void onTouchAd(int clickType) {
				// 广告被点击时回调
			}

			@Override
			public void errorAdCallback(int errorCode) {
				Log.d("ad", "show ad error"+errorCode);
				// 广告展示失败时回调
				AppActivity.CallTSMethodWithParameters(AppActivity.AD_FAILED_CALL_BACK,""+errorCode);
			}

			@Override
			public void onSkip() {
				Log.d("ad", "show ad onSkip");
				// 跳过广告按失败处理
				AppActivity.CallTSMethodWithParameters(AppActivity.AD_FAILED_CALL_BACK,"");

			}
		},AdSubType.REWARDED,params);
	}

	//AndroidUM统计
	public static void submit(String data) {
		try {
			Log.d("umsdk","submit "+data);
			// Expects an object with a string EVENT_ID and an object EVENT_DATA. A missing
			// EVENT_ID becomes an empty event name through optString.
			JSONObject dictObject = new JSONObject(data);

			String eventName = dictObject.optString("EVENT_ID");
			JSONObject eventDataDict = dictObject.optJSONObject("EVENT_DATA");

			// Map for Paramter
			HashMap<String,Object> map = new HashMap<String,Object>();
			// Each value is converted with optString, so numbers reach the analytics map as text.
			// Without EVENT_DATA the event is sent with an empty map.
			if (eventDataDict == null) eventDataDict = new JSONObject();
			for (Iterator iterator = eventDataDict.keys(); iterator.hasNext();) {
				String key = iterator.next().toString();
				String value = eventDataDict.optString(key);
				map.put(key,value);
			}

			MobclickAgent.onEventObject(Cocos2dxHelper.getActivity(), eventName, map);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only after the framework has handled the result.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    };

    @Override
    public void onBackPressed() {
        // Some forwards come before super and some after. Here SDKWrapper sees the back press
        // before the default handling may finish the activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, all setup below is skipped. onDestroy
        // checks the same condition for this reason.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().init(this);
		// Focus goes to the GL view so key input reaches the game.
		getGLSurfaceView().requestFocus();
		//注册umeng前需要预初始化
		UMConfigure.preInit(this, UM_APP_KEY, UM_CHANNEL);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The view is built here so the EGL config can be chosen: RGB565 colour, no alpha, a
        // 16-bit depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate, so SDKWrapper is torn down only if it was set up.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Save and restore are forwarded before super, so the wrapper handles the same Bundle
        // before the framework does.
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }
}
