package com.zaltaro.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zaltaro.util.YouaiSdkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class YouaiSDK extends Activity {
	private LinearLayout mLayout;
	private LinearLayout barLayout;
	private WebView mWebView;
	private ProgressDialog dialog;
	/**
	 * Set by the private init and copied into the launch intent by each launcher that takes a
	 * callback, and by log.
	 */
	private static String appId;
	private static String appKey;
	/**
	 * Sent as the "ver" parameter on every signed URL built by makeParams.
	 */
	private static String sdkVersion = "20180207";
	/**
	 * Names the asset folder, the bundled zip "<style>.zip" and the extracted folder on storage;
	 * init replaces it, so the launchers use whatever the last init passed.
	 */
	private static String styleName = "sdk";
	public static String weixinAppId;
	/**
	 * Set true by init and flipped by openUrl each time the activity was started with a "code"
	 * extra.
	 */
	private static Boolean send_weixin_login_one_time;

	/**
	 * Receives results in dispatchResult and init's success code. Every launcher except log and
	 * open_url replaces it; when it is null, results go to setResult instead.
	 */
	public static YouaiSDKEventsListener lastCallBack;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private FileUtils _file;
	public static String weixin_login_strparams = "";
	/**
	 * Set only by init; open_url(String) starts the activity from it, and below KitKat it supplies
	 * the WebView database path.
	 */
	private static Context mContext;
	AlarmManager alarms;
	Handler mHandler;
	/**
	 * Taken from Constant in init; prefixes the storage folder for the HTML bundle and the
	 * screenshot folder.
	 */
	public static String sdkType = "";
	/**
	 * 是否只使用assest中的sdk资源
	 */
	public static boolean isOnlyReadAssestSDKResource = false;
	public static boolean isAlipayChange =false;
	/**
	 * When not empty, login inserts it verbatim as one more "key=value" parameter, so it must
	 * already have that shape, like the two mode constants below.
	 */
	public static String LoginType = "";
	public static String LOGIN_MODE_BEFORE = "mod=login_before";
	public static String LOGIN_MODE_REGISTER = "mod=register";
	/**
	 * 是否开启调试
	 */
	public static boolean isWebViewDebug = false;
	/**
	 * 登录点执行的回调编码
	 */
	public static int LOGIN_ACTION_CODE = 1000;
	/**
	 * 充值执行的回调编码
	 */
	public static int PAY_ACTION_CODE = 1001;
	/**
	 * 个人中心执行的回调编码
	 */
	public static int CENTER_ACTION_CODE = 1002;
	/**
	 * 分享执行的回调编码
	 */
	public static int SHARE_ACTION_CODE = 1003;
	/**
	 * 论坛执行的回调编码
	 */
	public static int FORUM_ACTION_CODE = 1004;
	/**
	 * 客服执行的回调编码
	 */
	public static int KEFU_ACTION_CODE = 1005;
	/**
	 * 记录日志执行的回调编码
	 */
	public static int LOG_ACTION_CODE = 1006;
	
	/**
	 * Action code used by open_url(String); the activity then loads the server's WeChat auth URL
	 * instead of a bundled page.
	 */
	public static int OPEN_URL = 1007;

	/**
	 * 未知错误执行的回调编码
	 */
	public static int ERROR_ACTION_CODE = -1000;
	/**
	 * 退出执行的回调编码
	 */
	public static int EXIT_ACTION_CODE = -1001;
	/**
	 * 初始化成功
	 */
	public static int INIT_SUCCESS_CODE = 10001;
	/**
	 * 初始化失败
	 */
	public static int INIT_FAIL_CODE = -10001;

	/**
	 * Dispatched by the page through the "android" bridge's facebookLogin before the window
	 * closes.
	 */
	public static int FACEBOOK_LOGIN_CODE = 10010;

	public static int GOOGLE_LOGIN_CODE = 10011;

	/**
	 * Copied from the launch intent; _app_key is only appended to the string that is hashed for
	 * the signature and is never sent as a parameter.
	 */
	private String _app_id = "";
	private String _app_key = "";
	/**
	 * Base URL for pages inside the APK's assets; used when no extracted copy exists and when a
	 * page fails to load.
	 */
	private String mSdkAssestPath = "file:///android_asset/";
	/**
	 * Login identity for this window: loaded from the "youai_sdk" preferences, then overridden by
	 * non-empty intent extras, by the "youai_msdk" preferences in pay, or by the page through
	 * updateOpenidLoginkey.
	 */
	String last_open_id = "";
	String last_login_key = "";
	long last_login_time = 0;
	/**
	 * Loaded when the toolbar back button is pressed.
	 */
	String last_url = "";
	/**
	 * Appended as the last segment of the device key from getMobileKey.
	 */
	String _window_size = "";
	/**
	 * Holds "ivc=<code>" when the launch carried a non-empty invite code; makeParams then adds it
	 * to every signed URL.
	 */
	String inviter_info = "";
	/**
	 * Starts at -1, which matches no size type, so the first FixSize call always applies its
	 * layout.
	 */
	int last_size_type = -1;

	/**
	 * 初始化SDK
	 * @param id
	 *            appId
	 * @param key
	 *            appKey
	 * @param weixinId weixinAppId
	 * @param context
	 *            activity
	 * @param youaiCallBack
	 *            callBack
	 */
	public static void init(String id, String key,
			String weixinId, Activity context, YouaiSDKEventsListener youaiCallBack) {
		// Delegates with the current styleName, which is "sdk" unless an earlier init set another
		// style.
		init(id, key, weixinId, context, styleName, youaiCallBack);
	}
	/**
	 * Uses the "isFirstStart" flag in the "youai_app_install" preferences: on the first call it
	 * deletes the extracted folder and zip passed in, then stores false so later calls leave them
	 * alone.
	 */
	private static void appFirstStartHandler(final Activity activity, File styleSdkDir, File sdkZipPath) {
		FileUtils fileUtils = new FileUtils();
		SharedPreferences appInstallSp = activity.getSharedPreferences("youai_app_install",
				MODE_PRIVATE);
		boolean isFirstStart = appInstallSp.getBoolean("isFirstStart", true);
		YouaiSdkUtil.showLog("clear sdk"+isFirstStart + "");
		if(isFirstStart){
			//如果是第一次启动 清除之前存在的资源
			if(styleSdkDir.exists())fileUtils.delete(styleSdkDir);
			if(sdkZipPath.exists())fileUtils.delete(sdkZipPath);
			appInstallSp.edit().putBoolean("isFirstStart", false).commit();
		}
	}

	/**
	 * Synchronised on the passed Activity, so calls that share it cannot unzip over each other.
	 * With isInit false the extracted folder is removed first. If no extracted folder exists
	 * afterwards, the asset zip is copied out and unzipped; otherwise the remote version is
	 * compared and a newer zip may be downloaded.
	 */
	private static void updateSdk(final Activity context,boolean isInit){
		synchronized (context){

			FileUtils fileUtils = new FileUtils();
			String sdkRelativeDir =  sdkType+"/sdk/";
			String saveDir = fileUtils.getSDPATH()+sdkRelativeDir;

			String saveFilePath = saveDir+styleName+ ".zip";

			File styleSdkDir = new File(saveDir+styleName);
			File saveFile = new File(saveFilePath);

			//初始化的 是直接覆盖即可
			if(!isInit && styleSdkDir.exists()){
				//删除老的资源
				fileUtils.delete(styleSdkDir);
			}

			// A zip on storage is always re-extracted first. This is how a verified download takes
			// effect: it is renamed to the zip path during one call and unpacked at the start of
			// the next call.
			if(saveFile.exists()){
				//删除老的资源
				fileUtils.delete(styleSdkDir);
				//解压这个zip 文件
				fileUtils.UnZipFolder(saveFilePath, styleSdkDir.getAbsolutePath());
			}


			//判断一下sdcard上面的文件是否存在
			if (styleSdkDir.exists()) {
				//升级sdk
				String md5Value;

				YouaiSdkUtil.showLog("style file is exists");
				// The installed version is read from version.txt inside the extracted style
				// folder.
				String versionFile = sdkRelativeDir + "/" + styleName + "/version.txt";
				String currentSdkVersion = fileUtils.readSDFile(versionFile);
				String initResponseContent = null;
				try {
					// The remote text is expected to be "version|md5|downloadUrl"; network
					// failures leave it null and skip the update check.
					initResponseContent = fileUtils.getStringFromUrl(Constant.getCdnServerUrl(context) + "/static/"
							+ styleName + "/" + Constant.getVtxtName(context));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (initResponseContent != null && initResponseContent.length() > 0) {

					// For example "v2|<md5>|<url>" splits into three parts; anything with fewer
					// than three parts is only logged, and extra parts are ignored.
					String[] initResponseArray = initResponseContent.split("\\|");

					if (initResponseArray.length > 2) {
						//初始化成功之后获取sdk版本和md5值
						String newSdkVersion = initResponseArray[0];
						String sdkZipMd5 = initResponseArray[1];
						String newSdkDownloadUrl = initResponseArray[2];
						// Trimming keeps a trailing newline in version.txt from forcing a
						// download. When no version file was read, the comparison with null fails,
						// so a download always happens.
						if (currentSdkVersion != null && currentSdkVersion.length() > 0) {
							currentSdkVersion = currentSdkVersion.trim();
						}
						if (!newSdkVersion.equalsIgnoreCase(currentSdkVersion)) {
							//删除之前缓存的sdk
							fileUtils.removeSDFile(sdkRelativeDir + styleName + ".zip");
							long startTime = System.currentTimeMillis();
							// The download goes to "<style>temp.zip", so a broken transfer never
							// overwrites the zip that is already installed.
							String tempStyleName = styleName+"temp";
							//重新下载stylezip包
							fileUtils.downFile(newSdkDownloadUrl, sdkRelativeDir, tempStyleName + ".zip");
							YouaiSdkUtil.showLog((System.currentTimeMillis() - startTime)+"downtime");
							File tempFile = new File(fileUtils.getSdkDirPath(context) + tempStyleName + ".zip");
							//判断md5 是否匹配
							md5Value = fileUtils.fileMd5Value(tempFile.getAbsolutePath());
							YouaiSdkUtil.showLog("md5Value:" + md5Value);
							// The rename happens only on a matching hash; a mismatched temp file
							// is deleted and the old bundle stays in use.
							if (sdkZipMd5.equalsIgnoreCase(md5Value)) {
								if(tempFile.exists())tempFile.renameTo(new File(saveFilePath));
							} else {
								YouaiSdkUtil.showLog("file md5 error");
								fileUtils.removeSDFile(sdkRelativeDir + tempStyleName + ".zip");

							}
						} else {
							YouaiSdkUtil.showLog("current version is new");
						}
					} else {
						YouaiSdkUtil.showLog("get update data error");
					}
				}
			} else {
				// No extracted copy exists, so the bundled zip in assets is written to storage and
				// unpacked. If the asset cannot be opened, isSuccess stays false and only a log
				// line results.
				boolean isSuccess = false;

				try {
					//sd卡目录不存在 复制asset中的sdk到sdcard中
					isSuccess = fileUtils.write2SDFromAssest(sdkRelativeDir, styleName + ".zip", context.getAssets().open(styleName + ".zip"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (isSuccess) {
					YouaiSdkUtil.showLog("write2SD from assest success");
					//开始解压这个zip 文件
					fileUtils.UnZipFolder(saveFilePath, styleSdkDir.getAbsolutePath());
				} else {
					YouaiSdkUtil.showLog("write2SD from assest fail");
				}
			}

		}

	}

	/**
	 * 初始化SDK
	 * @param id
	 * @param key
	 * @param weixinId
	 * @param context
	 * @param paramStyleName
	 * @param youaiCallBack
	 */
	public static void init(String id, String key,
			String weixinId,
			final Activity context, final String paramStyleName, YouaiSDKEventsListener youaiCallBack) {
		// sdkType has to be set before the worker thread starts, because updateSdk builds its
		// storage paths from it.
		sdkType = Constant.getSDKType(context);
		lastCallBack = youaiCallBack;
		init(id, key, "");
		weixinAppId = weixinId;
		mContext = context;
		send_weixin_login_one_time = true;
		styleName = paramStyleName;
		// The bundle work involves network and zip IO, so it runs off the main thread.
		// INIT_SUCCESS_CODE is then sent from that worker thread, whether or not the copy or
		// update succeeded, because updateSdk reports nothing back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateSdk(context,true);
				YouaiSDK.lastCallBack.onEventDispatch(YouaiSDK.INIT_SUCCESS_CODE, null);
			}
		}).start();
	}


	/**
	 * Builds an off-screen WebView and loads login.html, from the extracted copy when present or
	 * from assets otherwise. The millisecond timestamp query makes each URL unique.
	 */
	private static void initWebViewCache(Context mContext){
		WebView cacheWv = new WebView(mContext);
		//初始化参数设置
		initProgressWebView(mContext, cacheWv);
		//load html
		String sdkSdPath = (new FileUtils()).getSdkDirPath(mContext) + styleName ;
		String loadUrl ;
		if (new File(sdkSdPath).exists()) {
			//如果sd卡目录存在 加载本地文件
			loadUrl = "file://" + sdkSdPath + "/login.html?timestamp=" + System.currentTimeMillis();

		} else {
			//如果sd卡目录不存在,则加载asset中文件
			loadUrl = "file:///android_asset/" + styleName + "/login.html?timestamp=" + System.currentTimeMillis();

		}
		YouaiSdkUtil.showLog("cacheloadUrl:" + loadUrl);
		cacheWv.loadUrl(loadUrl);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private static void initProgressWebView(Context context , WebView cacheWv) {
		cacheWv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		cacheWv.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = cacheWv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setTextZoom(100);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		if (isWebViewDebug) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		if (context != null
				&& context.getApplicationContext().getCacheDir() != null) {
			String appCachePath = context.getApplicationContext()
					.getCacheDir().getAbsolutePath();
			webSettings.setAppCachePath(appCachePath);
		}
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			File dir = mContext.getDatabasePath("i9133DbName");
			webSettings.setDatabasePath(dir.getPath());
		}
		cacheWv.setWebViewClient(new WebViewClient() {

		});
	}

	/**
	 * This and the three setters below write the scale factors that FixSize and the login
	 * CusWebView use. Call them before launching a window.
	 */
	public static void setLandscapeHeight(double LANDSCAPE_HEIGHT) {
		Constant.LANDSCAPE_HEIGHT = LANDSCAPE_HEIGHT;
	}
	
	public static void setLandscapeWidth(double LANDSCAPE_WIDTH) {
		Constant.LANDSCAPE_WIDTH = LANDSCAPE_WIDTH;
	}
	
	public static void setPortraitHeight(double PORTRAIT_HEIGHT) {
		Constant.PORTRAIT_HEIGHT = PORTRAIT_HEIGHT;
	}
	
	public static void setPortraitWidth(double PORTRAIT_WIDTH) {
		Constant.PORTRAIT_WIDTH = PORTRAIT_WIDTH;
	}
	
	public static void setisAlipayChange(boolean isChange) {
		isAlipayChange=isChange;
	}
	
	/**
	 * When true, getOpenUrl ignores any extracted copy on storage and uses assets, or the server
	 * if the asset folder is empty.
	 */
	public static void setisOnlyReadAssestSDKResource(boolean isTrue) {
		isOnlyReadAssestSDKResource=isTrue;
	}
	
	/**
	 * Only the id and key are kept; the third argument is ignored.
	 */
	private static void init(String id, String key, String google_public_key) {
		appId = id;
		appKey = key;
	}

	/**
	 * Without credentials or an invite code, login falls back to the stored open_id and login_key,
	 * if any.
	 */
	public static void login(int requestCode, YouaiSDKEventsListener callBack,
			Activity activity) {
		login(requestCode, "", "", "", callBack, activity);
	}
	
	/**
	 * Started from the Context saved by init rather than with startActivityForResult, so any
	 * outcome reaches the app only through lastCallBack. The intent carries no app id or key.
	 */
	public static void open_url( String code ) {
		Intent intent = new Intent(mContext, YouaiSDK.class);

		intent.putExtra("code", code);
		intent.putExtra("action_code", OPEN_URL);

		mContext.startActivity(intent);
	}

	public static void login(int requestCode, String invite_code,
			YouaiSDKEventsListener callBack, Activity activity) {
		login(requestCode, "", "", invite_code, callBack, activity);
	}

	public static void login(int requestCode, String user_name,
			String password, YouaiSDKEventsListener callBack,
			Activity activity) {
		login(requestCode, user_name, password, "", callBack, activity);
	}

	/**
	 * Called on the main thread by the Alipay handler. It sets the page's success message and
	 * switches the hash to the pay-result view; "&force" is part of the hash the page reads.
	 */
	public void openWebView(String result) {
		String js = "javascript:(function(){Core.Data.success_msg='"+ result + "';window.location.hash='#pay_result&force';})()";
		YouaiSdkUtil.showLog("alipay" + js);
		mWebView.loadUrl(js);
	}

	/**
	 * Credentials and invite code travel as extras and are read back in onCreate and
	 * login(Intent); the listener replaces lastCallBack before the window opens.
	 */
	public static void login(int requestCode, String user_name,
			String password, String invite_code, YouaiSDKEventsListener callBack,
			Activity activity) {

		Intent intent = new Intent(activity, YouaiSDK.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		intent.putExtra("ivc", invite_code);
		intent.putExtra("username", user_name);
		intent.putExtra("password", password);
		intent.putExtra("action_code", LOGIN_ACTION_CODE);
		lastCallBack = callBack;
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The amount is an int extra that pay(Intent) reads with a default of 0; callback is passed
	 * through to the payment page as a parameter.
	 */
	public static void pay(int requestCode, String server_id,
			String server_name, String role_name, int amount, String callback,
			YouaiSDKEventsListener callBack, Activity activity) {

		Intent intent = new Intent(activity, YouaiSDK.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		intent.putExtra("action_code", PAY_ACTION_CODE);
		intent.putExtra("server_id", server_id);
		intent.putExtra("server_name", server_name);
		intent.putExtra("role_name", role_name);
		intent.putExtra("amount", amount);
		intent.putExtra("callback", callback);
		lastCallBack = callBack;
		activity.startActivityForResult(intent, requestCode);
	}

	public static void share(int requestCode, YouaiSDKEventsListener callBack,
			Activity activity) {
		Intent intent = new Intent(activity, YouaiSDK.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		intent.putExtra("action_code", SHARE_ACTION_CODE);
		lastCallBack = callBack;
		activity.startActivityForResult(intent, requestCode);
	}

	public static void forum(int requestCode, YouaiSDKEventsListener callBack,
			Activity activity) {
		Intent intent = new Intent(activity, YouaiSDK.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		intent.putExtra("action_code", FORUM_ACTION_CODE);
		lastCallBack = callBack;
		activity.startActivityForResult(intent, requestCode);
	}

	public static void kefu(int requestCode, YouaiSDKEventsListener callBack,
			Activity activity) {
		Intent intent = new Intent(activity, YouaiSDK.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		intent.putExtra("action_code", KEFU_ACTION_CODE);
		lastCallBack = callBack;
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Unlike the other launchers it leaves lastCallBack unchanged. The window sends the log
	 * request and loads no page.
	 */
	public static void log(int requestCode, String log_key, Long log_data,
			String log_remark, Activity activity) {
		Intent intent = new Intent(activity, YouaiSDK.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("app_key", appKey);
		intent.putExtra("log_key", log_key);
		intent.putExtra("log_data", log_data);
		intent.putExtra("log_remark", log_remark);
		intent.putExtra("action_code", LOG_ACTION_CODE);
		activity.startActivityForResult(intent, requestCode);
	}
	/**
	 * Read from the launch intent; it is returned in the extras of EXIT results so the app knows
	 * which window was closed.
	 */
	int current_action_code;
	FileCheck _fileCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.getApplication().getApplicationInfo().targetSdkVersion = 17;
		alarms = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
		// Toolbar holding the back button. It stays hidden unless FixSize is called with SHOW_BAR.
		barLayout = new LinearLayout(this);
		LinearLayout.LayoutParams bar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		barLayout.setLayoutParams(bar);
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which happens further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mLayout = new LinearLayout(this);
		mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mLayout.setBackgroundColor(Color.TRANSPARENT);
		mLayout.setGravity(Gravity.CENTER);
		_file = new FileUtils();
		preferences = getSharedPreferences("youai_sdk", MODE_PRIVATE);
		if (last_open_id.equals("")) {
			last_open_id = preferences.getString("open_id", "");
			last_login_key = preferences.getString("login_key", "");
		}
		// Defaults to the current time when no login time has been stored yet.
		last_login_time = preferences.getLong("last_login_time", (new Date())
				.getTime());
		mWebView = new WebView(this);
		Intent intent = getIntent();
		current_action_code = intent.getIntExtra("action_code", 0);
		// The login window uses a rounded CusWebView sized by the same formula as FixSize. For
		// example, a 1080-pixel landscape height with factors 0.8 and 1.5 gives 864 by 1296; in
		// portrait, width times PORTRAIT_WIDTH comes first.
		if (current_action_code == LOGIN_ACTION_CODE) {
			CusWebView myWeb = new CusWebView(this);

			int width = this.getWindowManager().getDefaultDisplay().getWidth();
			int height = this.getWindowManager().getDefaultDisplay()
					.getHeight();
			int mHeight = (int) (height * Constant.LANDSCAPE_HEIGHT);
			int mWidth = (int) (mHeight * Constant.LANDSCAPE_WIDTH);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mWidth = (int) (width * Constant.PORTRAIT_WIDTH);
				mHeight = (int) (mWidth * Constant.PORTRAIT_HEIGHT);
			}

			myWeb.setRadius(mWidth, mHeight, 20);
			mWebView = myWeb;
		}
		// 初始化窗口大小
		FixSize(Constant.FULL_SCREEN);

		_app_id = intent.getStringExtra("app_id");
		_app_key = intent.getStringExtra("app_key");
		// Intent extras win over the stored values only when they are non-empty.
		String _login_key = intent.getStringExtra("login_key");
		if (_login_key != null && !_login_key.equals("")) {
			last_login_key = _login_key;
		}
		String _open_id = intent.getStringExtra("open_id");
		if (_open_id != null && !_open_id.equals("")) {
			last_open_id = _open_id;
		}

		// get invite code
		String _invite_code = intent.getStringExtra("ivc");
		if (_invite_code != null && !_invite_code.equals("")) {
			inviter_info = "ivc=" + _invite_code;
		}

		// The app id from this launch is saved; for open_url launches it is null.
		editor = preferences.edit();
		editor.putString("app_id", _app_id);
		editor.commit();
		// initWebView registers its bridge and clients on the mWebView field, so the field has to
		// point at the chosen view before this call.
		initWebView(mWebView);

		ImageButton backBtn = new ImageButton(this);
		backBtn.setImageResource(android.R.drawable.ic_menu_revert);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mWebView.loadUrl(last_url);
			}
		});
		backBtn.setBackgroundColor(Color.argb(200, 9, 174, 168));
		barLayout.setBackgroundColor(Color.argb(200, 0, 153, 204));
		barLayout.addView(backBtn);
		barLayout.setVisibility(View.GONE);
		mLayout.addView(barLayout);
		mLayout.addView(mWebView);
		mWebView.setVisibility(View.INVISIBLE);
		setContentView(mLayout);
		if (current_action_code == LOGIN_ACTION_CODE) {
			AndroidBug5497Workaround.assistActivity(this);
		}
		// 设置窗体弹出时底部不下移
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Each branch sets the window size and then builds and loads its page. LOG only sends a
		// background request, and an unknown code reports an error and finishes.
		current_action_code = intent.getIntExtra("action_code", 0);
		if (current_action_code == LOGIN_ACTION_CODE) {
			FixSize(Constant.LARGE_SCREEN);
			login(intent);
		} else if (current_action_code == PAY_ACTION_CODE) {
			FixSize(Constant.FULL_SCREEN);
			pay(intent);
		} else if (current_action_code == CENTER_ACTION_CODE) {
			FixSize(Constant.LARGE_SCREEN);
			center(intent);
		} else if (current_action_code == SHARE_ACTION_CODE) {
			FixSize(Constant.LARGE_SCREEN);
			share(intent);
		} else if (current_action_code == FORUM_ACTION_CODE) {
			FixSize(Constant.LARGE_SCREEN);
			forum(intent);
		} else if (current_action_code == KEFU_ACTION_CODE) {
			FixSize(Constant.LARGE_SCREEN);
			kefu(intent);
		} else if (current_action_code == LOG_ACTION_CODE) {
			log(intent);
		} else if (current_action_code == OPEN_URL) {
			FixSize(Constant.LARGE_SCREEN);
			open_url(intent);
		} else {
			FixSize(Constant.LARGE_SCREEN);
			returnError("error action_code");
			// Returning here skips the preference write below.
			return;
		}

		editor = preferences.edit();
		// The login time is stored only for login windows; other actions commit an empty edit.
		if (current_action_code == LOGIN_ACTION_CODE) {
			Long timeNow = (new Date()).getTime();
			editor.putLong("last_login_time", timeNow);
		}
		editor.commit();
	}

	/**
	 * Sizes the WebView for a mode and skips repeat calls with the same mode. LARGE_SCREEN and
	 * SHOW_BAR use the scaled size; FULL_SCREEN and any other value keep the full display size set
	 * at the start.
	 */
	private void FixSize(int size_type) {
		if (last_size_type == size_type) {
			return;
		}
		// Recorded before the layout is applied, so the same mode is never applied twice in a row.
		last_size_type = size_type;
		LinearLayout.LayoutParams params;
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
		params = new LinearLayout.LayoutParams(width, height);

		int mHeight = (int) (height * Constant.LANDSCAPE_HEIGHT);
		int mWidth = (int) (mHeight * Constant.LANDSCAPE_WIDTH);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait the width is derived from the display width and the height from that
			// width; with factors 0.9 and 1.2, a 1080-wide screen gives 972 by 1166.
			mWidth = (int) (width * Constant.PORTRAIT_WIDTH);
			mHeight = (int) (mWidth * Constant.PORTRAIT_HEIGHT);
		}
		// Hidden first, so only SHOW_BAR ends with a visible toolbar.
		barLayout.setVisibility(View.GONE);
		if (size_type == Constant.LARGE_SCREEN) {
			// 在缩放后的窗体上显示
			params = new LinearLayout.LayoutParams(mWidth, mHeight);
		} else if (size_type == Constant.FULL_SCREEN) {
			// 在满屏窗体上
			params = new LinearLayout.LayoutParams(width, height);
		} else if (size_type == Constant.SHOW_BAR) {
			// 在缩放后的窗体上显示，并显示顶部工具栏
			params = new LinearLayout.LayoutParams(mWidth, mHeight);
			barLayout.setVisibility(View.VISIBLE);
		}

		setTheme(android.R.style.Theme_Translucent_NoTitleBar); // 设置无标题的窗体
		mWebView.setBackgroundColor(0x00000002);
		mWebView.setLayoutParams(params);

	}

	/**
	 * Closes the dialog and sends the result. A registered listener takes precedence; setResult,
	 * which a startActivityForResult caller would receive, is used only when lastCallBack is null.
	 */
	public void dispatchResult(int code, Intent intent) {
		try {
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(lastCallBack != null){
			lastCallBack.onEventDispatch(code, intent);
		}else{
			setResult(code, intent);
		}
	}

	/**
	 * Builds the "mk" value as "MODEL|WIDTH_HEIGHT|deviceId|windowSize", with whitespace in the
	 * model turned into underscores, e.g. "Pixel_3|1080_2160|<id>|".
	 */
	private String getMobileKey() {
		String mobile_info = android.os.Build.MODEL.replaceAll("\\s+", "_");

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mobile_info += "|" + dm.widthPixels + "_" + dm.heightPixels;
		
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		// getDeviceId can throw, for example without the phone-state permission; the segment is
		// then left empty so the field count stays the same.
		try {
			mobile_info += "|" + tm.getDeviceId();
		}catch(Exception e) {
			mobile_info += "|";
		}
		mobile_info += "|" + _window_size;
		
		return mobile_info;
	}

	/**
	 * Picks the login parameters: a username and password pair when both are non-empty, otherwise
	 * the stored open_id and login_key, otherwise none. LoginType, when set, adds its mode.
	 * makeParams always adds the device, time, version and app id fields.
	 */
	private void login(Intent intent) {

		String[] params_array;
		String login_url = getOpenUrl("/login.html", "");
		String user_name = intent.getStringExtra("username");
		String password = intent.getStringExtra("password");
		if (!LoginType.equals("")) {
			String select_mod = LoginType;
			if (user_name != null && password != null
					&& !user_name.equals("") && !password.equals("")) {
				String[] tmp = { "username=" + user_name, select_mod,
						"password=" + password };
				params_array = tmp;
			} else if (!last_open_id.equals("")) {
				String tmp[] = { "open_id=" + last_open_id, select_mod,
						"login_key=" + last_login_key };
				params_array = tmp;
			} else {
				params_array = new String[0];
			}
		} else {
			if (user_name != null && password != null
					&& !user_name.equals("") && !password.equals("")) {
				String tmp[] = { "username=" + user_name,
						"password=" + password };
				params_array = tmp;
			} else if (!last_open_id.equals("")) {
				String tmp[] = { "open_id=" + last_open_id,
						"login_key=" + last_login_key };
				params_array = tmp;
			} else {
				params_array = new String[0];
			}
		}

		// Parameters go in the fragment, so a file or asset page reads them in script and nothing
		// is sent with the page request.
		login_url += "#" + makeParams(params_array);
		YouaiSdkUtil.showLog(login_url);
		openUrl(login_url);
	}
	
	/**
	 * Only an empty server id, role name or callback is rejected; null values pass the check and
	 * become "null" in the URL.
	 */
	private void pay(Intent intent) {
		String pay_url = getOpenUrl("/pay.html", "");
		String server_id = intent.getStringExtra("server_id");
		String server_name = intent.getStringExtra("server_name");
		String role_name = intent.getStringExtra("role_name");
		String callback = intent.getStringExtra("callback");
		
		int amount = intent.getIntExtra("amount" , 0);
		if ("".equals(server_id) || "".equals(role_name) || "".equals(callback)) {
			String err_msg = "error params";
			returnError(err_msg);
			return;
		}
		
		// Ids written by the page through updateOpenidLoginkey take precedence over the ones
		// loaded in onCreate, but only when both are present.
		SharedPreferences msdkSp = getSharedPreferences("youai_msdk",MODE_PRIVATE);
		String msdkOpenId = msdkSp.getString("open_id", "");
		String msdkLoginKey = msdkSp.getString("login_key", "");
		
		if(!"".equals(msdkOpenId) && !"".equals(msdkLoginKey)) {
			last_open_id = msdkOpenId;
			last_login_key = msdkLoginKey; 
		}
		
		String[] params = { "open_id=" + last_open_id,
				"login_key=" + last_login_key, "server_id=" + server_id,
				"server_name=" + server_name, "role_name=" + role_name,
				"amount=" + amount, "callback=" + callback };
		
		pay_url += "#" + makeParams(params);
		openUrl(pay_url);
	}

	/**
	 * Opens the user center with the current identity; with no stored open_id only the base signed
	 * fields are sent.
	 */
	private void center(Intent intent) {
		String center_url = getOpenUrl("/center.html", "");
		String[] params;
		if (!last_open_id.equals("")) {
			String[] tmp = { "open_id=" + last_open_id,
					"login_key=" + last_login_key };
			params = tmp;
		} else {
			params = new String[0];
		}
		center_url += "#" + makeParams(params);
		openUrl(center_url);
	}

	private void share(Intent intent) {
		String share_url = getOpenUrl("/share.html", "");
		String[] params;
		if (!last_open_id.equals("")) {
			String[] tmp = { "open_id=" + last_open_id,
					"login_key=" + last_login_key };
			params = tmp;
		} else {
			params = new String[0];
		}
		share_url += "#" + makeParams(params);
		openUrl(share_url);
	}

	/**
	 * Same page as the user center; the extra "mod=topic_list" selects the forum view.
	 */
	private void forum(Intent intent) {
		String forum_url = getOpenUrl("/center.html", "");
		String[] params;
		if (!last_open_id.equals("")) {
			String[] tmp = { "open_id=" + last_open_id,
					"login_key=" + last_login_key, "mod=topic_list" };
			params = tmp;
		} else {
			params = new String[0];
		}
		forum_url += "#" + makeParams(params);
		openUrl(forum_url);
	}

	/**
	 * Same page as the user center; "mod=kefu_list" selects the support view.
	 */
	private void kefu(Intent intent) {
		String kefu_url = getOpenUrl("/center.html", "");
		String[] params;
		if (!last_open_id.equals("")) {
			String[] tmp = { "open_id=" + last_open_id,
					"login_key=" + last_login_key, "mod=kefu_list" };
			params = tmp;
		} else {
			params = new String[0];
		}
		kefu_url += "#" + makeParams(params);
		openUrl(kefu_url);
	}
	
	public void open_url( Intent intent ) {
		String auth_url = Constant.getServerUrl(this) + "/user/auth2/weixin?";
        auth_url  = auth_url + weixin_login_strparams + "&code=" + intent.getStringExtra("code") + "&timestamp=" + (new Date()).getTime();
		YouaiSdkUtil.showLog("open_url" + auth_url);
		openUrl(auth_url);
	}
	

	/**
	 * The parameters go in a real query string here because the server reads them. The request
	 * runs on a new thread and its response is ignored.
	 */
	private void log(Intent intent) {
		String log_url = Constant.getServerUrl(this) + "/service/log";
		String log_key = intent.getStringExtra("log_key");
		Long log_data = intent.getLongExtra("log_data", 0);
		String log_remark = intent.getStringExtra("log_remark");
		String[] params;
		if (!last_open_id.equals("")) {
			String[] tmp = { "open_id=" + last_open_id,
					"login_key=" + last_login_key, "log_key=" + log_key,
					"log_data=" + log_data, "log_remark=" + log_remark };
			params = tmp;
		} else {
			params = new String[0];
		}
		final String _log_url = log_url + "?" + makeParams(params);

		new Thread(new Runnable() {
			public void run() {
				try {
					_file.getStringFromUrl(_log_url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Reports ERROR_ACTION_CODE with the message in "err_msg" and closes the window.
	 */
	private void returnError(String err_msg) {
		Intent intent = new Intent();
		intent.putExtra("err_msg", err_msg);
		dispatchResult(YouaiSDK.ERROR_ACTION_CODE, intent);
		finish();
	}

	public static String _local_url;

	private String getOpenUrl(String render_html, String params) {
		String sdkSdPath = _file.getSdkDirPath(this) + styleName;
		File sdkSdPathFile = new File(sdkSdPath);
		if(isOnlyReadAssestSDKResource){
			try {
				String[] tmp = this.getAssets().list(styleName);
				if (tmp !=null && tmp.length<=0) {
					_local_url = Constant.getServerUrl(this) + "/static/"
							+ styleName;
					return Constant.getServerUrl(this) + "/static/" + styleName
							+ render_html + params;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Also reached when listing assets throws, so the asset path is the fallback.
			_local_url = mSdkAssestPath + styleName;
			return mSdkAssestPath + styleName + render_html + params;
		}
		if (sdkSdPathFile.exists()) {
			_local_url = "file://" + sdkSdPath;
			return "file://" + sdkSdPath + render_html + params;
		} else {
			try {
				String[] tmp = this.getAssets().list(styleName);
				if (tmp !=null && tmp.length<=0) {
					_local_url = Constant.getServerUrl(this) + "/static/"
							+ styleName;
					return Constant.getServerUrl(this) + "/static/" + styleName
							+ render_html + params;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			_local_url = mSdkAssestPath + styleName;
			return mSdkAssestPath + styleName + render_html + params;
		}
	}

	String strWelcome = "";
	
	private void openUrl(String strUrl) {
		// The translucent black backdrop is shown behind the sized WebView while the page loads.
		mLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
		strWelcome = "努力加载中...";
		YouaiSdkUtil.showLog(strUrl);
		if (this.getIntent().getStringExtra("code") != null) {
			YouaiSdkUtil.showLog("i9133 open" + strUrl);
			mWebView.loadUrl(strUrl);
			
			send_weixin_login_one_time = ! send_weixin_login_one_time ;
		} else {
			mWebView.loadUrl(strUrl);
		}
		
		
	}

	/**
	 * Adds mk, a timestamp in seconds, ver, app_id and optionally ivc to the caller's entries, and
	 * sorts the whole "key=value" strings. The signature is the MD5 of the raw sorted entries,
	 * each followed by "&", with the app key appended. In the output only the values are
	 * URL-encoded, and sign comes last.
	 */
	private String makeParams(String[] params) {
		Date da = new java.util.Date();
		long timestamp = da.getTime() / 1000;
		String android_id = getMobileKey();
		String[] params_1;
		if (inviter_info != "") {
			String[] tmp = { "mk=" + android_id, "timestamp=" + timestamp,
					"app_id=" + _app_id, "ver=" + sdkVersion, inviter_info };
			params_1 = tmp;
		} else {
			String[] tmp = { "mk=" + android_id, "timestamp=" + timestamp,
					"ver=" + sdkVersion, "app_id=" + _app_id };
			params_1 = tmp;
		}
		String[] params_new = new String[params.length + params_1.length];
		System.arraycopy(params, 0, params_new, 0, params.length);
		System.arraycopy(params_1, 0, params_new, params.length, params_1.length);
		// Sorting makes the caller's order irrelevant. For example {"open_id=1","login_key=k"} is
		// signed as "app_id=A&login_key=k&mk=M&open_id=1&timestamp=T&ver=20180207&" plus the key.
		Arrays.sort(params_new);
		String str_params_new = "";
		String str_params_sign_new = "";

		for (String e : params_new) {
			// An entry made only of "=" characters splits to an empty array and is dropped; any
			// other entry is kept.
			if (e.split("=").length > 0) {
				str_params_sign_new += e + "&";
				String params_key = e.split("=")[0];
				String params_value = URLEncoder.encode(e.replace(params_key
						+ "=", ""));
				str_params_new += params_key + "=" + params_value + "&";
			}
		}

		String sign = md5(str_params_sign_new + _app_key);
		str_params_new += "sign=" + sign;
		return str_params_new;
	}

	/**
	 * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters, or
	 * null if the digest cannot be created.
	 */
	private String md5(String string) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			byte[] bytes = string.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bytes);
			bytes = messageDigest.digest();
			int j = bytes.length;
			char[] myChar = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = bytes[i];
				// The byte is sign-extended to int, and the mask keeps only one nibble. For byte
				// 0xAF, ">>> 4 & 0xF" gives 0xA and "& 0xF" gives 0xF, which produce "af".
				myChar[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
				myChar[(k++)] = hexDigits[(byte0 & 0xF)];
			}
			return new String(myChar);
		} catch (Exception localException) {
		}
		return null;

	}

	/**
	 * Reveals the WebView hidden in onCreate and closes the dialog if one exists; errors are only
	 * printed.
	 */
	private void finishLoadedWebView(){
		try {
			if (mWebView.getVisibility() == View.INVISIBLE) {
				mWebView.setVisibility(View.VISIBLE);
			}
			if (dialog != null)
				dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Forces a bundle refresh off the main thread, with a clean folder since isInit is false. It
	 * then shows a retry prompt on the UI thread that reloads targetUrl and reveals the view.
	 */
	private void showTipDialog(final String targetUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				//开始更新
				updateSdk(YouaiSDK.this, false);
				runOnUiThread(new Runnable() {
					@Override
					@SuppressLint("NewApi")
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								YouaiSDK.this);
						builder.setTitle("提示");
						builder.setMessage("文件损坏，请重试");
						builder.setPositiveButton(
								"确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										mWebView.loadUrl(targetUrl);
										mWebView.setVisibility(View.VISIBLE);
									}
								});
						builder.show();
					}
				});
			}
		}).start();

	}

	/**
	 * Replaces the content with an empty styled page and hides the WebView.
	 */
	private void showErrorMsg(String msg, String targetUrl) {

		YouaiSdkUtil.showLog("targetUrl:" + targetUrl);

		String errorHtml = "<html><head>"
				+ "<meta name=\"viewport\" content=\"width=device-width,user-scalable=0\" />"
				+ "<style type=\"text/css\">"
				+ "\n" + "body{background-color:#00000000;padding-top:50px;line-height:1.5em;font-size:14pt;text-align:center}"
				+ "\n" + "a{" + "border:1px solid #ddd;padding:5px 10px;display:inline-block;margin:10px auto;text-decoration:none;"
				+ "}"
				+ "</style></head><body></body></html>";
		mWebView.loadData(errorHtml,
				"text/html; charset=utf-8", null);
		mWebView.removeAllViews();
		mWebView.setVisibility(View.GONE);
	}

	/**
	 * Nothing is sent until the user confirms. divideMessage splits long text into SMS-sized
	 * parts, and each part goes out as its own message.
	 */
	private void sendMessage(final String phone, final String text) {
		new AlertDialog.Builder(YouaiSDK.this)
				.setTitle("提示")
				.setMessage("发送短信至 " + phone + "：\n" + text)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						SmsManager smsManager = SmsManager.getDefault();
						ArrayList<String> texts = smsManager.divideMessage(text);

						for (String st : texts) {
							smsManager.sendTextMessage(phone, null, st, null, null);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	private void openWeb(String url) {
		Intent intent;

		// Only http and https links open in a browser; anything else is treated as a package name,
		// and when no launch intent exists nothing happens.
		if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
			Uri uri = Uri.parse(url);
			intent = new Intent(Intent.ACTION_VIEW, uri);
		} else {
			intent = getPackageManager().getLaunchIntentForPackage(url);

		}
		// 启动
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	@SuppressLint("NewApi")
	private void initWebView(WebView wv) {
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		if (isWebViewDebug) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		// Exposes these methods to page script as window.android.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void screenShot() {
				YouaiSdkUtil.showLog("screenshot");
				screenshot();
			}

			@JavascriptInterface
			public void updateOpenidLoginkey(String openid, String loginKey) {
				YouaiSdkUtil.showLog("updateOpenidLoginkey --- openid:"+openid);
				// 写入shareprerence
				SharedPreferences msdkSp = getSharedPreferences("youai_msdk",MODE_PRIVATE);
				SharedPreferences.Editor msdkSpEditor = msdkSp.edit();
				msdkSpEditor.putString("open_id", openid);
				msdkSpEditor.putString("login_key", loginKey);
				msdkSpEditor.commit();
				//更新last值
				last_open_id = openid;
				last_login_key = loginKey;
			}

			@JavascriptInterface
			public void facebookLogin() {
				YouaiSdkUtil.showLog("Onclick_FacebookLogin");
				lastCallBack.onEventDispatch(YouaiSDK.FACEBOOK_LOGIN_CODE, null);
				finish();
			}

			@JavascriptInterface
			public void googleLogin() {
				YouaiSdkUtil.showLog("Onclick_GoogleLogin");
				lastCallBack.onEventDispatch(YouaiSDK.GOOGLE_LOGIN_CODE, null);
				finish();
			}
		}, "android");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setTextZoom(100);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAppCacheEnabled(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			File dir = mContext.getDatabasePath("i9133DbName");
			webSettings.setDatabasePath(dir.getPath());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// File pages may not reach content from other origins, though file access itself stays
			// on.
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		wv.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Downloads are handed to an external viewer app instead of being saved by the
				// WebView.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			public void onReachedMaxAppCacheSize(long spaceNeeded,
					long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Each quota request is granted twice the space asked for.
				quotaUpdater.updateQuota(spaceNeeded * 2);
			}

			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				String message = consoleMessage.message();
				int lineNumber = consoleMessage.lineNumber();
				String sourceID = consoleMessage.sourceId();
				String messageLevel = consoleMessage.messageLevel().name();
				
				// An uncaught script error deletes the storage file "app.<style>" under the
				// sdkType folder.
				if(message.indexOf("Uncaught") != -1  && message.indexOf("Error") != -1){
					_file.removeSDFile(sdkType + "/app." + styleName);
				}
				YouaiSdkUtil.showLog("[WebView]"+String.format("[%s] sourceID: %s lineNumber: %d message: %s",messageLevel,sourceID,lineNumber,
						message));

				return super.onConsoleMessage(consoleMessage);
			}


			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
				if(message.indexOf("Uncaught") != -1  && message.indexOf("Error") != -1){
					_file.removeSDFile(sdkType + "/app." + styleName);
				}
				super.onConsoleMessage(message, lineNumber, sourceID);
			}
		});
		wv.setWebViewClient(new WebViewClient() {
 
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				YouaiSdkUtil.showLog("onPageFinished:" + url);
				// Each finished page reveals the WebView and closes the dialog.
				finishLoadedWebView();
			}
 
			public void onReceivedError(
					WebView view,
					int errorCode,
					String description,
					String failingUrl) {
				super.onReceivedError(view, errorCode, description,
						failingUrl);
				YouaiSdkUtil.showLog("onReceivedError:" + errorCode+failingUrl+"\n"+description);
				mWebView.clearHistory();
				mWebView.clearCache(true);
				// 加载失败时改用assest中的页面
				if (failingUrl.contains("login.html")) {
					String loginUrl = mSdkAssestPath + styleName + "/"
							+ failingUrl.substring(failingUrl.indexOf("login.html"));
					YouaiSdkUtil.showLog(loginUrl);
					mWebView.loadUrl(loginUrl);
				} else if (failingUrl.contains("pay.html")) {
					String payUrl = mSdkAssestPath + styleName + "/" + failingUrl.substring(failingUrl.indexOf("pay.html"));
					YouaiSdkUtil.showLog(payUrl);
					mWebView.loadUrl(payUrl);
				}
			}
			 
			 
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageFinished(view, url);
				YouaiSdkUtil.showLog("onPageStarted:" +url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				YouaiSdkUtil.showLog("shouldOverrideUrlLoadingfinish:" + url);

				if (url.indexOf("sdk://") == 0) {
					// 只接受sdk自己页面发出的指令
					String pageUrl = view.getUrl();
					if (pageUrl == null || !(pageUrl.startsWith(Constant.getServerUrl(YouaiSDK.this) + "/")
							|| pageUrl.startsWith(_local_url + "/"))) {
						return true;
					}
					String result;
					String str_params;
					if (url.indexOf("?") == -1) {
						url += "?";
					}
					result = url.split("\\?")[0];
					str_params = url.substring(url.indexOf("?") + 1);
					result = result.replace("sdk://", "");
					Intent intent = new Intent();

					int result_code;

					if (result.equals("login")) {
						result_code = LOGIN_ACTION_CODE;
					} else if (result.equals("pay")) {
						result_code = PAY_ACTION_CODE;
					} else if (result.equals("share")) {
						result_code = SHARE_ACTION_CODE;
					} else if (result.equals("pay")) {
						result_code = PAY_ACTION_CODE;
					} else if (result.equals("exit")) {
						result_code = EXIT_ACTION_CODE;
						// An EXIT result carries the window's original action code.
						intent.putExtra("action_code", current_action_code);
					} else if (result.equals("error")) {
						result_code = ERROR_ACTION_CODE;
					} else if (result.equals("changeServer")) {
						// Everything after the first "=" is stored as "server_url" in the
						// "youai_sdk" preferences, and the window stays open.
						String server_url = str_params.substring(str_params
								.indexOf("=") + 1);
						editor = preferences.edit();
						editor.putString("server_url",
								server_url);
						editor.commit();
						return true;
					} else if (result.equals("sms")) {
						String phone = "";
						String text = "";
						// Values are used exactly as they appear in the link; other keys are
						// ignored.
						String[] params = str_params.split("&");
						for (String e : params) {
							if ((e.split("=")[0]).equals("phone")) {
								phone = e.split("=")[1];
							} else if ((e.split("=")[0]).equals("text")) {
								text = e.split("=")[1];
							}
						}
						sendMessage(phone, text);
						return true;
					} else if (result.equals("open")) {
						String _url = str_params.substring(str_params
								.indexOf("=") + 1);
						YouaiSdkUtil.showLog("open" + _url);
						openWeb(_url);
						return true;
					} else if (result.equals("finishLoad")) {
						finishLoadedWebView();
						return true;
					} else if (result.equals("alipay")) {
						// PayTask.pay blocks, so it runs on a worker thread. The handler, created
						// on the UI thread, turns the what=1 message into a Result and passes it
						// to openWebView.
						final String orderInfo = isAlipayChange ? URLDecoder.decode(str_params) : str_params;
						YouaiSdkUtil.showLog("alipay" +orderInfo);
						mHandler = new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 1:
									Result resultObj = new Result((String) msg.obj);
									YouaiSdkUtil.showLog("alipay"+resultObj.getResult());
									openWebView(resultObj.getResult());
									break;
								default:
									break;
								}
							}
						};
						Thread payThread = new Thread() {
							public void run() {
								PayTask alipay = new PayTask(YouaiSDK.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(orderInfo,true);
								
								Message msg = new Message();
								msg.what = 1;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						payThread.start();
						return true;
					} else if (result.equals("weixin")) {
						// Parameters of a "weixin" command are only parsed into a map and logged.
						String[] params = str_params.split("&");
						HashMap<String, String> items = new HashMap<String, String>();
						for (String e : params) {
							if (e.split("=").length >= 2) {
								items.put(e.split("=")[0], e.split("=")[1]);
							}
						}
						YouaiSdkUtil.showLog("weixin" +items.toString());
						return true;
					} else if (result.equals("weixinlogin")) {
						YouaiSdkUtil.showLog("weixinlogin" + str_params);
						// Saves the query for the auth request a later open_url(Intent) builds,
						// then closes without dispatching a result.
						weixin_login_strparams = str_params;
						finish();
						return true;
					} else if (result.equals("qq_login")) {
						return true;
					} else {
						result_code = ERROR_ACTION_CODE;
					}
					// Each "key=value" pair becomes a result extra. open_id and login_key are also
					// saved to the "youai_sdk" preferences so the next window reuses them. rt_json
					// is built only for the log.
					String[] params = str_params.split("&");
					String rt_json = "";
					editor = preferences.edit();
					for (String e : params) {
						if (e.split("=").length >= 2) {
							intent.putExtra(e.split("=")[0], e.split("=")[1]);
							if (e.split("=")[0].equals("open_id")
									|| e.split("=")[0].equals("login_key")) {
								editor.putString(e.split("=")[0],
										e.split("=")[1]);
								if (rt_json != "") {
									rt_json += ",";
								}
								rt_json += "\"" + e.split("=")[0] + "\":\""
										+ e.split("=")[1] + "\"";
							}
							YouaiSdkUtil.showLog("" + e);
						}
					}
					editor.commit();
					rt_json = "{" + rt_json + "}" ;
					YouaiSdkUtil.showLog("test" + rt_json);
					dispatchResult(result_code, intent);
					finish();
					return true;
				} else if (url.indexOf("sms:") == 0) {
					// For example "sms:123?body=hi" opens the messaging app for 123 with "hi"
					// prefilled; nothing is sent automatically.
					String[] urls = url.split("\\?");
					String _strDestAddress = urls[0].replace("sms:", "");
					String _strMessage = "";
					if (urls.length > 1) {
						_strMessage = urls[1].replace("body=", "");
					}
					Uri uri = Uri.parse("smsto:" + _strDestAddress);
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					if (!_strMessage.equals("")) {
						it.putExtra("sms_body", _strMessage);
					}
					startActivity(it);
					return true;
				} else if (url.indexOf("tel:") == 0) {
					// Opens the dialer with the number filled in; it does not place the call.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
					return true;
				} else if (url.indexOf("weixin:")==0) {
					//判断微信是否安装
					if (YouaiSdkUtil.isInstalledPackage(YouaiSDK.this, "com.tencent.mm")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
			            Uri content_url = Uri.parse(url);
			            intent.setData(content_url);
			            startActivity(intent);
			            mWebView.destroy();
						finish();
					} else {
						Toast.makeText(YouaiSDK.this, "请先安装微信再操作", Toast.LENGTH_LONG).show();
						mWebView.goBack();
					}
					return true;
				} else if (url.indexOf("alipays:") == 0) {
					// The loop body runs once, and its inner check always passes because the outer
					// test already matched "alipays:". When no app handles the link, the dialog
					// offers the Alipay download page.
					do {
						final Activity mContext = YouaiSDK.this;
						if(url.startsWith("alipays:") || url.startsWith("alipay"))
						{
							try {
								mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								mWebView.destroy();
								finish();
								return true;
							} catch (Exception e) {
								new AlertDialog.Builder(mContext)
								.setMessage("未检测到支付宝客户端，请安装后重试。").
								setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Uri alipayUrl = Uri.parse("https://d.alipay.com");
										mContext.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
									}
								}).setNegativeButton("取消", null).show();
								return true;
							}
						}
					} while(false);
				}
				// Any other link is left to the WebView's default handling.
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// SDK pages, recognised by the server URL or _local_url, get Core.back() so the page
			// script decides what back means; other pages use WebView history. With no history, or
			// a hidden view, the window reports EXIT and closes.
			if (mWebView.canGoBack() && mWebView.getVisibility() == View.VISIBLE) {
				String the_url = mWebView.getUrl();
				YouaiSdkUtil.showLog("the_url:" + the_url);
				if (the_url.indexOf(Constant.getServerUrl(this)) != -1
						|| the_url.indexOf(_local_url) != -1) {
					mWebView.loadUrl("javascript:Core.back()");
				} else {
					mWebView.goBack();
				}
				return true;
			} else {
				Intent intent = new Intent();
				intent.putExtra("action_code", current_action_code);
				dispatchResult(EXIT_ACTION_CODE, intent);
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key is forwarded to the page's Core.menu() and consumed.
			mWebView.loadUrl("javascript:Core.menu()");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog if one exists, so it is not left attached to a destroyed window.
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Saves the window's drawing cache as "<sdkType>_<millis>.png" in the sdkType folder on
	 * external storage, adds it to the gallery and broadcasts a media scan. The page triggers it
	 * through the bridge's screenShot.
	 */
	private void screenshot() {
		// 创建目录
		File file = new File(Environment.getExternalStorageDirectory(), sdkType);
		if (!file.exists()) {
			file.mkdirs();
		}
		// 截取当前Activity显示图片
		file = new File(file, sdkType + "_" + System.currentTimeMillis() + ".png");
		String fname = file.getAbsolutePath();
		View view = this.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null) {
			System.out.println("bitmap got!");
			try {
				FileOutputStream out = new FileOutputStream(fname); // 指定截图保持路径
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				System.out.println("file" + fname + "output done.");
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("bitmap is NULL!");
		}
		try {
			MediaStore.Images.Media.insertImage(getContentResolver(), fname,
					file.getName(), null); // 插入自己的系统图库
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The toast appears whenever the file exists, even if an earlier step printed an error.
		if (file.exists()) {
			Toast.makeText(this, "账号已截图保存", Toast.LENGTH_SHORT).show();
		}
		Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + fname));
		sendBroadcast(intent);
	}
}
