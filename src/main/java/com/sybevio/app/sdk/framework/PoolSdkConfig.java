package com.sybevio.app.sdk.framework;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * 读取assets中poolsdkconfig.ini的配置 (key=value lines)
 */
public class PoolSdkConfig {

	public static final String CONFIG_FILE = "poolsdkconfig.ini";

	private static final Properties config = new Properties();

	public static void readPoolSdkConfigData(Context context) {
		// Read as UTF-8 so Chinese values survive; Properties.load from a stream would assume
		// ISO-8859-1.
		try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8")) {
			// Cleared only once the file has opened, so a missing file keeps the earlier values.
			config.clear();
			config.load(reader);
		} catch (Exception e) {
			PoolSdkLog.logError("read " + CONFIG_FILE + " error", e);
		}
	}

	/**
	 * 获取配置, null when the key is absent
	 */
	public static String getConfigByKey(String key) {
		return config.getProperty(key);
	}

	/**
	 * 获取游戏(CP)配置; the CP keys stand in the same file
	 */
	public static String getCpConfigByKey(String key) {
		return getConfigByKey(key);
	}
}
