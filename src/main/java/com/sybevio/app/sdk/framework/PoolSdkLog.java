/*
 * Wraps android.util.Log under one tag and drops every message until setIsShowLog(true) is called,
 * because isShowLog starts false.
 */
package com.sybevio.app.sdk.framework;

import android.util.Log;

/**
 * SDK日志打印类
 */
public class PoolSdkLog {
	
	/**
	 * Not final, so package code or a subclass can change the tag.
	 */
	protected static String LOG_TAG = "PoolSDK";
	private static boolean isShowLog = false;

	public static void logInfo(String msg) {
		if (isShowLog) {
			Log.i(LOG_TAG, msg);
		}
	}

	public static void logError(String msg) {
		if (isShowLog) {
			Log.e(LOG_TAG, msg);
		}
	}

	public static void logError(String msg, Throwable tr) {
		if (isShowLog) {
			Log.e(LOG_TAG, msg, tr);
		}
	}

	public static void setIsShowLog(boolean isShowLog) {
		PoolSdkLog.isShowLog = isShowLog;
	}

}
