/*
 * Each public report method picks a type and its own fields and passes them to report. report
 * posts a JSON with the type, the config's game and sdk simple names, open_id and the install id
 * added. A single-thread executor runs the posts one at a time in call order, and a failed post is
 * only logged. The remaining getters read device and network facts through PoolSdkHelper.context.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 数据上报: every report is posted to the config's reporturl off the UI thread, one after another.
 */
public class PoolReport {

	public static final String ENTERGAME = "enterGame";
	public static final String ROLE_UPGRADE = "roleUpgrade";

	// 登录验证后的用户id, sent with every report
	public static String open_id = "";

	/**
	 * One worker thread keeps reports in call order and keeps network work off the caller's
	 * thread.
	 */
	private static final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

	public static void reportEventWithEventType(String eventType) {
		report("event", "eventType", eventType);
	}

	/**
	 * 激活上报: only on the first start after install.
	 */
	public static void activeHandler() {
		// PoolSdkHelper.context must be non-null here, as in every method below that reads it.
		SharedPreferences sp = PoolSdkHelper.context.getSharedPreferences("poolsdk_report", Context.MODE_PRIVATE);
		if (!sp.getBoolean("active", false)) {
			// The flag is written before the report is sent, so a failed post is not retried on a
			// later start.
			sp.edit().putBoolean("active", true).commit();
			report("active");
		}
	}

	public static void reportOpenSDK() {
		report("openSDK");
	}

	public static void reportLoginCheckOrCreateOrderFailed(String step, String msg) {
		// For example, step create_order gives the type create_order_failed, with the message
		// under msg.
		report(step + "_failed", "msg", msg);
	}

	public static void reportRoleDataEvent(String type, String roleId, String roleName, int level, String serverId,
			String serverName) {
		// The level is sent as text; for example, 12 becomes "12".
		report(type, "roleId", roleId, "roleName", roleName, "level", String.valueOf(level), "serverId", serverId,
				"serverName", serverName);
	}

	public static void reportChat(String chatContent, String type, String accountID, String fromUserName, int level,
			String serverId, String serverName) {
		report("chat", "content", chatContent, "chatType", type, "accountId", accountID, "fromUserName",
				fromUserName, "level", String.valueOf(level), "serverId", serverId, "serverName", serverName);
	}

	/**
	 * @param keyValues the report's own fields, a key followed by its value
	 */
	private static void report(final String type, final String... keyValues) {
		// The url and context are read on the calling thread. A missing reporturl gives null, and
		// the post then fails inside the worker, where the failure is only logged.
		final String reportUrl = PoolSdkConfig.getConfigByKey("reporturl");
		final Context context = PoolSdkHelper.context;
		reportExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put("type", type);
					data.put("gameSimpleName", PoolSdkConfig.getConfigByKey("gamesimplename"));
					data.put("sdkSimpleName", PoolSdkConfig.getConfigByKey("sdksimplename"));
					// open_id is read when the task runs, not when report is called.
					data.put("openId", open_id);
					data.put("di", Installation.reportDeviceId(context));
					// Pairs are read two at a time. A trailing key with no value is skipped, and a
					// key given twice, or one matching a field above, keeps the last value.
					for (int i = 0; i + 1 < keyValues.length; i += 2) {
						data.put(keyValues[i], keyValues[i + 1]);
					}
					OkHttpClientManager.getInstance().postData(reportUrl, data);
				} catch (Exception e) {
					PoolSdkLog.logError("report " + type + " error", e);
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	public static String GetNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) PoolSdkHelper.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// NONE when there is no service, no active network, or the network is not connected;
		// otherwise the network's type name.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
	}

	public static String getVersion() {
		try {
			Context context = PoolSdkHelper.context;
			// Any failure, for example an unknown package, gives an empty text.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneResolution() {
		DisplayMetrics dm = PoolSdkHelper.context.getResources().getDisplayMetrics();
		// For example 1080x2340, measured in the screen's current orientation.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getBuildInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String getBuildInfo3() {
		return "Android " + Build.VERSION.RELEASE;
	}
}
