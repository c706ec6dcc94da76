/*
 * Static helpers that read a properties file from assets, log under one tag, and check whether a
 * package is installed.
 */
package com.zaltaro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class YouaiSdkUtil {
	private static final String TAG = "YouaiSDK";

	/**
	 * Value of a name=value line in the assets file, null when the file or the line is absent.
	 */
	public static String getConfigValueByName(Context context, String name, String fileName) {
		try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
			Properties config = new Properties();
			// Properties syntax applies: lines starting with # are comments, and either = or :
			// separates the name from the value.
			config.load(reader);
			return config.getProperty(name);
		} catch (Exception e) {
			showLog("read " + fileName + " error:" + e);
			return null;
		}
	}

	public static void showLog(String msg) {
		Log.d(TAG, msg);
	}

	public static boolean isInstalledPackage(Context context, String packageName) {
		try {
			// Flags of 0 ask for no extra info, since only the lookup's success matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
