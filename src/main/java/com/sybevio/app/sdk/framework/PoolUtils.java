/*
 * Static helpers shared by the framework: locale-dependent loading messages, JSON to Bundle
 * conversion, MD5 hex digests, the device ID and manifest meta-data lookups. Most helpers catch
 * their own failures and return a fallback (an empty Bundle, "" or null) rather than throwing.
 * AdaptMultipleLanguages instead rewrites shared PoolSDKCode fields, so it must run before those
 * messages are read.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * SDK工具类
 */
public class PoolUtils {

	/**
	 * Public mutable flag, false until other code sets it.
	 */
	public static boolean isLandscape = false;

	/**
	 * 多语言适配: outside a Chinese locale the loading messages are shown in English.
	 */
	public static void AdaptMultipleLanguages(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// Only the language is compared, so zh_CN, zh_TW and any other zh region all get Chinese.
		// PayTest's refused order shows "create order..." under the test locale.
		boolean isChinese = "zh".equals(locale.getLanguage());
		PoolSDKCode.POOLSDK_CREATE_ORDER_LOADING_MSG = isChinese ? "订单创建中..."
				: PoolSDKCode.POOLSDK_CREATE_ORDER_LOADING_MSG_EN;
		PoolSDKCode.POOLSDK_LOGIN_CHECK_LOADING_MSG = isChinese ? "登录验证中..."
				: PoolSDKCode.POOLSDK_LOGIN_CHECK_LOADING_MSG_EN;
	}

	/**
	 * Numbers are kept as long (rolectime and power are read with getLong), everything else as
	 * its text.
	 */
	public static Bundle parseJsonString2Bundle(String jsonString) {
		Bundle bundle = new Bundle();
		try {
			JSONObject jo = new JSONObject(jsonString);
			Iterator<String> keys = jo.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = jo.get(key);
				// JSON integers and decimals both land here, and longValue truncates, so 1.9 is
				// stored as 1. Booleans, nested objects and arrays fall to the else branch as
				// their string form, e.g. true becomes "true".
				if (value instanceof Number) {
					bundle.putLong(key, ((Number) value).longValue());
				} else {
					bundle.putString(key, String.valueOf(value));
				}
			}
		} catch (Exception e) {
			// Malformed input leaves the Bundle empty, but the method still returns a Bundle,
			// never null.
			PoolSdkLog.logError("parseJsonString2Bundle error", e);
		}
		return bundle;
	}

	public static String getMD5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps leading zeros, so each of the 16 digest bytes gives two lowercase hex
				// digits, 32 characters in all; LoginTest compares the server sign against this
				// form.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			PoolSdkLog.logError("md5 error", e);
			// Any failure gives "", e.g. null text throws a NullPointerException inside the try.
			return "";
		}
	}

	/**
	 * "" when the permission is not granted or the device has none.
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			// A missing READ_PHONE_STATE permission or a null manager ends in the catch and yields
			// "".
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * application下的meta-data, null when absent
	 */
	public static String getManifestMeta(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// String.valueOf turns numeric or boolean meta-data into text, e.g. an integer 1001
			// becomes "1001".
			if (info.metaData != null && info.metaData.containsKey(name)) {
				return String.valueOf(info.metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Only this lookup failure is caught; the name looked up is the app's own package.
			PoolSdkLog.logError("getManifestMeta error", e);
		}
		return null;
	}
}
