/*
 * Static entry point that a game's activity drives. init stores the activity and the proxy from
 * PoolProxyChannel, sets orientation, language, local config and reporting, then shows a splash
 * and reports init success through the callback. Lifecycle methods forward to the proxy with the
 * stored activity, and onDestroy clears both. Feature calls such as login, pay, logout and exit
 * post their work to the stored activity's UI thread, or only log when no activity is stored. A
 * payment may pass an age-tier spending check first, and reflection calls reach proxy methods by
 * name.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.sybevio.app.sdk.PoolProxyChannel;

import java.lang.reflect.Method;
import java.util.Map;

public class PoolSdkHelper {

	/**
	 * Activity used by every UI-thread call below. It is set by init and by the Activity overload
	 * of onRequestPermissionsResult, and cleared by onDestroy, after which those calls only log.
	 */
	protected static Activity context;
	/**
	 * Same listener that is handed to the proxy in init. The payment checks use it directly to
	 * report a blocked payment, so they need init to have run first.
	 */
	protected static PoolSDKCallBackListener mCallBackListener;
	// 游戏渠道代理类
	private static PoolProxy gameProxy;
	// 调试模式，true：sdk会输出更详细的日志到控制台
	protected static boolean isDebug;
	/**
	 * Only read in this class, inside the splash callback. While it is false, the end of the
	 * splash reports init success.
	 */
	public static boolean hasInit = false;
	public static boolean needShowThirdSdkSplash = false;
	public static long thirdSdkSplashShowTime = 2000L;

	// sdk版本号
	private static final String SDK_VERSION = "V:20201027";

	static {
		// Sets the defaults once, when the class loads and before any method can run.
		isDebug = false;
		mCallBackListener = null;
	}

	/**
	 * @className: init
	 * @decription: 已被弃用，请使用以下方法 init(Activity activity,PoolSDKCallBackListener callBackListener)
	 * @param: @param context
	 */
	@Deprecated
	private static void init(Activity context) {
		// 读取屏幕方向
		Configuration mConfiguration = PoolSdkHelper.context.getResources().getConfiguration(); // 获取设置的配置信息
		// The private init reads the static context field, not its parameter, so the public init
		// must assign context before calling it. Only landscape and portrait change
		// PoolUtils.isLandscape; any other orientation value keeps the previous setting.
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			PoolUtils.isLandscape = true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			PoolUtils.isLandscape = false;
		}

		// 多语言适配
		PoolUtils.AdaptMultipleLanguages(context);

		// 读取本地poolsdkconfig文件数据
		PoolSdkConfig.readPoolSdkConfigData(PoolSdkHelper.context);

		// 获取渠道配置参数
		gameProxy.getChannelParams();
		// 上报sdk初始化事件
		PoolReport.reportEventWithEventType("SDKinit");

		gameProxy.onCreate(PoolSdkHelper.context);
		// sdk初始化上报
		PoolReport.activeHandler();
		PoolReport.reportOpenSDK();
	}

	/**
	 * @className: init
	 * @decription: 初始化
	 * @param: @param activity
	 * @param: @param callBackListener
	 */
	public static void init(Activity activity, PoolSDKCallBackListener callBackListener, Bundle savedInstanceState) {
		// The restore runs after init because onRestoreInstanceState does nothing while gameProxy
		// is still null.
		init(activity, callBackListener);
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
	}

	/**
	 * @className: init
	 * @decription: 初始化
	 * @param: @param activity
	 * @param: @param callBackListener
	 */
	public static void init(Activity activity, final PoolSDKCallBackListener callBackListener) {
		Log.i(PoolSdkLog.LOG_TAG, SDK_VERSION);
		// Must come before init(activity) below, which reads this field.
		context = activity;
		// 获取代理对象。
		gameProxy = PoolProxyChannel.getInstance();
		PoolSplashView splashView = new PoolSplashView();
		// The listener is stored in two places: on the proxy for channel callbacks, and here for
		// the anti-addiction payment messages.
		gameProxy.setPoolSDKCallBackListener(callBackListener);
		mCallBackListener = callBackListener;

		init(activity);
		// 显示启动页，结束后回调初始化成功
		try {
			// Init success is sent only when the splash finishes, hasInit is false and the
			// listener is non-null. If showing the splash throws, the error is printed and this
			// method sends no success callback.
			splashView.showSplashView(activity, new PoolSplashListener() {
				@Override
				public void onFinish() {
					if (!hasInit) {
						if(callBackListener != null){
							callBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_INIT_SUCCESS, "初始化成功");
						}
					}
				}
			});
		} catch (Exception e) {
			System.out.println("splash error:" + e.toString());
		}
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onStart() {
		// Like the other lifecycle forwards, this does nothing before init or after onDestroy,
		// because gameProxy is null then.
		if (gameProxy != null)
			gameProxy.onStart(context);
	}

	public static void onStop() {
		if (gameProxy != null)
			gameProxy.onStop(context);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onDestroy() {
		if (gameProxy != null) {
			gameProxy.onDestroy(context);
			// Clearing both fields makes later feature calls log "context is null" rather than
			// reach a destroyed proxy. The order-confirm handler is destroyed even when the proxy
			// was already null.
			context = null;
			gameProxy = null;
		}

		// 销毁订单确认处理实例
		PoolPayOrderConfirmHandler.getInstance().destroy();
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onResume() {
		if (gameProxy != null) {
			gameProxy.onResume(context);
			// The anti-addiction timer resumes and pauses together with the proxy, and only when
			// init has run.
			PoolSdkAntiAddiction.onResumeAntiAddictionUserTimer(context); //计时控制
		}
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onPause() {
		if (gameProxy != null){
			gameProxy.onPause(context);
			PoolSdkAntiAddiction.onPauseAntiAddictionUserTimer(context);
		}
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onRestart() {
		if (gameProxy != null)
			gameProxy.onRestart(context);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onNewIntent(Intent intent) {
		if (gameProxy != null)
			gameProxy.onNewIntent(context, intent);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (gameProxy != null)
			gameProxy.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onConfigurationChanged(Configuration newConfig) {
		if (gameProxy != null)
			gameProxy.onConfigurationChanged(newConfig);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onSaveInstanceState(Bundle outState) {
		if (gameProxy != null)
			gameProxy.onSaveInstanceState(outState);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		if (gameProxy != null)
			gameProxy.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onWindowFocusChanged(boolean hasFocus) {
		if (gameProxy != null)
			gameProxy.onWindowFocusChanged(hasFocus);
	}

	/**
	 * sdk游戏方法接口. <br>
	 * 参数说明：和游戏的生命周期对应, 在游戏的对应方法调用
	 */
	public static void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		if (gameProxy != null)
			gameProxy.onWindowAttributesChanged(params);
	}

	/**
	 * 设置动态权限申请回调
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Unlike the other forwards, this one creates the proxy when it is missing, so a
		// permission result that arrives before init still reaches the channel.
		if (gameProxy == null)
			gameProxy = PoolProxyChannel.getInstance();
		gameProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
		// Replaces the stored activity, which every later UI-thread call will use.
		context = activity;
		onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public static void login(final String paramCustom, final PoolLoginListener poolLoginListener) {
		// The event is reported on the caller's thread before the context check, so it is sent
		// even when the login itself is skipped.
		PoolReport.reportEventWithEventType("openSDKLogin");

		// 在主线程调用登录
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PoolSdkLog.logInfo("[接收登录自定义参数]:" + paramCustom);
					// The wrapper passes results on unchanged and also reports failures. A message
					// that already holds "|" is reported as is, and any other gets a prefix:
					// "timeout" becomes "SDKLoginFailed|timeout".
					PoolLoginListener wrapListener = new PoolLoginListener() {
						@Override
						public void onLoginSuccess(PoolLoginInfo poolLoginInfo) {
							poolLoginListener.onLoginSuccess(poolLoginInfo);
						}

						@Override
						public void onLoginFailed(String errorMsg) {
							poolLoginListener.onLoginFailed(errorMsg);
							// 上报登录失败事件
							PoolReport.reportEventWithEventType(errorMsg.contains("|") ? errorMsg
									: "SDKLoginFailed|" + errorMsg);
						}
					};
					gameProxy.setLoginListener(wrapListener);
					gameProxy.login(context, paramCustom);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper login context is null");
		}
	}

	/**
	 * Needs init first, since gameProxy is used without a null check.
	 */
	public static void setPayListener(PoolPayListener poolPayListener) {
		// 设置支付结果回调
		gameProxy.setPayListener(poolPayListener);
	}

	/**
	 * 使用sdk实名信息进行支付校验
	 * @param activity
	 * @param poolPayInfo
	 */
	private static void usePoolSDKAntiPay(final Activity activity, final PoolPayInfo poolPayInfo) {
		// The amount must parse as an integer; otherwise this throws before any tier is checked.
		// Adults pay at once, and guests and the under-8 tier are blocked with a toast and both
		// callbacks. Every other type waits for an async lookup of the sum already paid this
		// month.
		final int payMoney = Integer.parseInt(poolPayInfo.getAmount());
		if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("成年")) {
			gameProxy.pay(context, poolPayInfo);
		} else if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("游客")) {
			PoolSdkAntiAddiction.makeToastToUser(activity, "根据国家相关规定，请您完成实名认证。");
			mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
					"根据国家相关规定，请您完成实名认证。");
			if(PoolSdkAntiAddiction.mChannelListener != null){
				PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
						"根据国家相关规定，请您完成实名认证。");
			}
		} else if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("未成年小于8岁")) {
			PoolSdkAntiAddiction.makeToastToUser(activity, "根据国家规定，未成年小于8周岁用户，无法充值");
			mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
					"根据国家规定，未成年小于8周岁用户，无法充值");
			if(PoolSdkAntiAddiction.mChannelListener != null){
				PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
						"根据国家规定，未成年小于8周岁用户，无法充值");
			}
		} else {
			PoolSdkAntiAddictionUserInfo mUserInfo = new PoolSdkAntiAddictionUserInfo(
					new PoolSdkAntiAddictionUserInfoListener() {
				@Override
				public void onSuccess(int paramSuccess, int monthPaid,
									  String paramString) {
					if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("未成年8到16岁")) {
						// Tier 8 to 16 blocks when the new total passes 200, when the month
						// already passes 200, or when one payment passes 50. For example, 30 with
						// 180 paid gives 210 and is blocked, while 30 with 150 paid gives 180 and
						// goes through.
						if (payMoney+monthPaid > 200 | monthPaid>200 | payMoney>50) {
							PoolSdkAntiAddiction.makeToastToUser(activity, "根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元");
							mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
									"根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元");
							if(PoolSdkAntiAddiction.mChannelListener != null){
								PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
										"根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元");
							}
						} else {
							gameProxy.pay(context, poolPayInfo);
						}
					} else if (PoolSdkAntiAddiction.UserAntiAddictionType.equals("未成年16到18岁")) {
						// Tier 16 to 18 uses limits of 400 a month and 100 a payment. For example,
						// 100 with 300 paid gives exactly 400, which is not above the limit, so it
						// goes through. A type that matches neither tier here neither pays nor
						// reports.
						if (payMoney+monthPaid > 400 | monthPaid>400 | payMoney>100) {
							PoolSdkAntiAddiction.makeToastToUser(activity, "根据国家规定，未成年16到18岁用户，单次充值上限100元，每月累计充值上限400元");
							mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
									"根据国家规定，未成年16到18岁用户，单次充值上限100元，每月累计充值上限400元");
							if(PoolSdkAntiAddiction.mChannelListener != null){
								PoolSdkAntiAddiction.mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_PAY,
										"根据国家规定，未成年16到18岁用户，单次充值上限100元，每月累计充值上限400元");
							}
						} else {
							gameProxy.pay(context, poolPayInfo);
						}
					}
				}

				@Override
				public void onResult(String paramCustom) {

				}

				@Override
				public void onFail(String paramCustom) {
					// When the lookup fails, the payment goes to the channel without the spending
					// check.
					gameProxy.pay(context, poolPayInfo);
				}
			});
			mUserInfo.getUserInfo();
		}
	}

	/**
	 * 支付
	 */
	public static void pay(final PoolPayInfo poolPayInfo, final PoolPayListener poolPayListener) {

		// 在主线程调用支付
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The listener is set before any branch, so blocked payments still leave it
					// set on the proxy.
					gameProxy.setPayListener(poolPayListener);

					// The spending check runs only when anti-addiction is on and the SDK check is
					// enabled; otherwise the channel gets the payment directly.
					if(PoolSdkAntiAddiction.isUseAntiAddiction){

						if (PoolSdkAntiAddiction.isUsePoolSDKAntiAddictionPayCheck){
							usePoolSDKAntiPay(context,poolPayInfo);
						} else{
							gameProxy.pay(context, poolPayInfo);
						}
					}else{
						gameProxy.pay(context, poolPayInfo);
					}
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper pay context is null");
		}
	}

	/**
	 * 是否有渠道中心
	 */
	public static boolean hasChannelCenter() {
		// These query methods use gameProxy without a null check, so they require init.
		return gameProxy.hasChannelCenter(context);
	}

	/**
	 * 是否需要输入支付金额
	 */
	public static boolean enterAmount() {
		return gameProxy.enterAmout();
	}

	/**
	 * 打开渠道中心
	 */
	public static void openChannelCenter() {

		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PoolSdkLog.logInfo("打开渠道中心");
					gameProxy.openChannelCenter(context);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper openChannelCenter context is null");
		}

	}

	/**
	 * 打开论坛
	 */
	public static void openForum() {
		// 在主线程打开论坛
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PoolSdkLog.logInfo("打开论坛");
					gameProxy.openForum(context);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper openForum context is null");
		}
	}

	/**
	 * 扩展接口
	 */
	public static String callFunc(String funcName, Map<Object, Object> param) {
		String result = null;
		try {
			// Finds a public method on the proxy's class with this name that takes one Map. A
			// missing method, a thrown error or a non-String result is printed, and null is
			// returned.
			Method func = gameProxy.getClass().getMethod(funcName, Map.class);
			result = (String) func.invoke(gameProxy, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 扩展接口
	 */
	public static Object callFunction(String funcName, Map<Object, Object> param) {
		Object result = null;
		try {
			Method func = null;
			if (param == null) {
				// A null param selects the no-argument method of that name. The result comes back
				// as a raw Object, and any failure gives null.
				func = gameProxy.getClass().getMethod(funcName);
				result = func.invoke(gameProxy);
			} else {
				func = gameProxy.getClass().getMethod(funcName, Map.class);
				result = func.invoke(gameProxy, param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 检测扩展接口（定义为代理类无入参、返回值为boolean的接口）
	 */
	public static boolean hasFunction(String functionName) {
		boolean result = false;
		try {
			// Returns false when the no-argument method is missing, throws, or returns something
			// that is not a Boolean.
			Method func = gameProxy.getClass().getMethod(functionName);
			result = (Boolean) func.invoke(gameProxy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 事件上报
	 */
	public static void trackEvent(Context context, String eventType, Map<String, Object> eventValue) {
		// Uses the context passed in, not the stored activity.
		if (gameProxy != null)
			gameProxy.trackEvent(context, eventType, eventValue);
	}

	/**
	 * 设置注销监听
	 */
	public static void setLogoutCallback(final PoolLogoutListener poolLogoutListener) {
		// 设置注销回调
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameProxy.setLogoutListener(poolLogoutListener);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper setLogoutCallback context is null");
		}

	}

	/**
	 * 获取注销监听
	 */
	public static PoolLogoutListener getLogoutListener() {
		// Reads the proxy's field directly, so this needs init and may return null if no logout
		// listener has been set.
		return gameProxy.logoutListener;
	}

	/**
	 * 获取初始化监听
	 */
	public static PoolSDKCallBackListener getInitListener() {
		return gameProxy.callBackListener;
	}

	/**
	 * 提交角色相关信息
	 */
	public static void submitRoleData(final PoolRoleInfo poolRoleInfo, final PoolRoleListener poolRoleListener) {
		// 提交角色相关信息
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameProxy.setRoleDataListener(poolRoleListener);
					gameProxy.submitRoleData(context, poolRoleInfo);

					// 重写上报逻辑
					String callType = poolRoleInfo.getCallType();
					if (!TextUtils.isEmpty(callType)) {
						if ("1".equalsIgnoreCase(callType)) {
							PoolReport.reportRoleDataEvent(PoolReport.ENTERGAME, poolRoleInfo.getRoleID(), poolRoleInfo.getRoleName(),
									Integer.valueOf(poolRoleInfo.getRoleLevel()), poolRoleInfo.getServerID(), poolRoleInfo.getServerName());
						} else if ("3".equalsIgnoreCase(callType)) {
							PoolReport.reportRoleDataEvent(PoolReport.ROLE_UPGRADE, poolRoleInfo.getRoleID(), poolRoleInfo.getRoleName(),
									Integer.valueOf(poolRoleInfo.getRoleLevel()), poolRoleInfo.getServerID(), poolRoleInfo.getServerName());
						}
						// The success callback fires for any non-empty call type, whatever the
						// proxy does. An empty call type gives no report and no callback here.
						poolRoleListener.onRoleDataSuccess(poolRoleInfo.getCustom());
					}
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper submitRoleData context is null");
		}
	}

	public static void expansionInterface(final String paramCustom, final PoolExpansionListener poolExpansionListener) {
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PoolSdkLog.logInfo("[接收扩展接口参数]:" + paramCustom);
					gameProxy.setExpansionListener(poolExpansionListener);
					gameProxy.expansionInterface(context, paramCustom);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper expansionInterface context is null");
		}

	}

	/**
	 * 是否有登出
	 */
	public static boolean hasLogout() {
		boolean result = false;
		if (gameProxy != null)
			result = gameProxy.hasLogout();
		else
			PoolSdkLog.logError("sdk not init");
		return result;
	}

	/**
	 * sdk登出
	 */
	public static void logout(final Activity paramActivity) {
		// sdk登出
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The check uses the stored activity, but the proxy receives the activity
					// passed in. switchAccount below works the same way.
					gameProxy.logout(paramActivity);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper logout context is null");
		}
	}

	/**
	 * 是否有切换账号
	 */
	public static boolean hasSwitchAccount() {
		return gameProxy.hasSwitchAccount();
	}

	/**
	 * sdk切换账号
	 */
	public static void switchAccount(final Activity paramActivity) {
		// sdk切换账号
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameProxy.switchAccount(paramActivity);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper switchAccount context is null");
		}
	}

	/**
	 * 是否有退出对话框
	 */
	public static boolean hasExitDialog() {
		return gameProxy.hasExitDialog();
	}

	/**
	 * sdk的退出对话框
	 */
	public static void showExitDialog(final PoolExitDialogListener exitDialogListener) {
		// sdk的退出对话框
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameProxy.setExitDialogListener(exitDialogListener);
					gameProxy.showExitDialog(context);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper showExitDialog context is null");
		}
	}

	/**
	 * sdk退出游戏
	 */
	public static void exitGame(final PoolExitListener poolExitListener) {
		// sdk退出游戏
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameProxy.setExitListener(poolExitListener);
					gameProxy.exitGame(context);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper exitGame context is null");
		}
	}

	/**
	 * sdk游戏分享
	 */
	public static void openShareSDK(final String jsonString, final int callbackFunction) {
		if (context != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Sharing goes to PoolSdkShare rather than the proxy, so it needs only a
					// stored activity.
					PoolSdkShare.openShareSDK(context, jsonString, callbackFunction);
				}
			});
		} else {
			PoolSdkLog.logInfo("PoolSdkHelper openShareSDK context is null");
		}
	}

	/**
	 * 获取渠道id
	 */
	public static String getGameChannelId() {
		// These values come from the local config loaded during init. The channel id and custom
		// value use getConfigByKey, while the two channel parameters use getCpConfigByKey.
		return PoolSdkConfig.getConfigByKey("gamechannelid");
	}

	/**
	 * 获取渠道特征参数1
	 */
	public static String getChannelParameter1() {
		return PoolSdkConfig.getCpConfigByKey("channelparameter1");
	}

	/**
	 * 获取渠道特征参数2
	 */
	public static String getChannelParameter2() {
		return PoolSdkConfig.getCpConfigByKey("channelparameter2");
	}

	/**
	 * 获取自定义参数
	 */
	public static String getCustomValue() {
		return PoolSdkConfig.getConfigByKey("custom");
	}

	/**
	 * 获取渠道类型
	 */
	public static String getUserType() {
		return PoolSdkConfig.getConfigByKey("usertype");
	}

	/**
	 * chat上报
	 */
	public static void reportChat(String chatContent, String type, String accountID, String fromUserName, int level, String serverId,
                                  String serverName) {
		PoolReport.reportChat(chatContent, type, accountID, fromUserName, level, serverId, serverName);
	}

	/**
	 * 支付成功上报
	 */
	public static void paymentSuccess(Activity context, String jsonQueryIdStr) {
		if (gameProxy != null)
			gameProxy.paymentSuccess(context, jsonQueryIdStr);
	}

	/**
	 * 获取AndroidManifest配置信息
	 */
	public static String getAndroidManifestMeta(String name) {
		// Uses the stored activity, so it depends on init. The two manifest readers below take
		// their activity as a parameter instead.
		return PoolUtils.getManifestMeta(context, name);
	}

	/**
	 * 获取AndroidManifest配置中渠道id
	 */
	public static String getGameChannelIdFromManifest(Activity context) {
		return PoolUtils.getManifestMeta(context, "POOLSDK_CHANNEL_ID");
	}

	/**
	 * 获取AndroidManifest配置中custom_id
	 */
	public static String getCustomValueFromManifest(Activity context) {
		return PoolUtils.getManifestMeta(context, "POOLSDK_CUSTOM_ID");
	}

	/**
	 * 实名信息
	 */
	public static String verifyRealName(final Activity paramActivity) {
		// Returns an empty string before init or after onDestroy.
		return gameProxy != null ? gameProxy.verifyRealName(paramActivity) : "";
	}

	/**
	 * 设置Application启动
	 */
	public static void applicationStart(Application application) {
		// Lets the channel hook application startup before any activity exists. init later
		// replaces the proxy with the result of getInstance.
		if (gameProxy == null) {
			gameProxy = PoolProxyChannel.getInstance();
		}
		gameProxy.applicationStart(application);
	}

	/**
	 * 防沉迷信息
	 */
	public static void startAntiAddiction(Activity activity){
		if(gameProxy != null){
			// Turns on the flag that pay reads, then passes the proxy's real-name string to the
			// anti-addiction setup. Nothing happens before init.
			PoolSdkAntiAddiction.isUseAntiAddiction = true;
			String playerBirthday = gameProxy.verifyRealName(activity);
			PoolSdkAntiAddiction.setUserAntiAddictionInfo(activity, playerBirthday);
		}
	}

	/**
	 * 用户输入姓名、身份证后，进行验证回调
	 * @param name  姓名
	 * @param idNumber 身份证号
	 * @param mListener 结果回调
	 */
	public static void setUserIDInfo(String name, String idNumber, final PoolSdkAntiAddictionUserInfoListener mListener){
		// Only onResult is passed on to the caller's listener; success and fail results are
		// dropped here.
		PoolSdkAntiAddictionUserInfo poolSdkAntiAddictionUserInfo = new PoolSdkAntiAddictionUserInfo(new PoolSdkAntiAddictionUserInfoListener() {
			@Override
			public void onSuccess(int paramSuccess, int monthPaid, String paramString) {

			}

			@Override
			public void onResult(String paramCustom) {
				if(mListener != null){
					mListener.onResult(paramCustom);
				}
			}

			@Override
			public void onFail(String paramCustom) {

			}
		});
		poolSdkAntiAddictionUserInfo.setUserIDInfo(name, idNumber);
	}

}
