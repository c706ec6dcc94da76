/*
 * Both requests go through post, which reads the url from the config by key and posts openId plus
 * any extra pairs on a new thread. The answer, or the exception text, then goes to
 * answerOnUiThread on the main thread. There a network failure goes to onFail, and the month query
 * maps code 1 to onSuccess and anything else to onFail. An answer to the real-name check is passed
 * raw to onResult whatever its code.
 */
package com.sybevio.app.sdk.framework;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * 防沉迷用户信息: the user's paid total this month, and the real-name check. Both ask the server
 * off the UI thread and answer the listener on it.
 */
public class PoolSdkAntiAddictionUserInfo {
	private final PoolSdkAntiAddictionUserInfoListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public PoolSdkAntiAddictionUserInfo(PoolSdkAntiAddictionUserInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * 本月累计充值 → onSuccess(1, total, message), or onFail(message)
	 */
	public void getUserInfo() {
		post("antiaddictionpayurl", new String[] {}, true);
	}

	/**
	 * 实名认证 → onResult(the server's answer); a passed check keeps its birthday for verifyRealName
	 */
	public void setUserIDInfo(String name, String idNumber) {
		post("realnameurl", new String[] { "name", name, "idNumber", idNumber }, false);
	}

	private void post(final String urlKey, final String[] keyValues, final boolean isMonthQuery) {
		final String url = PoolSdkConfig.getConfigByKey(urlKey);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					// openId is read from PoolSdkAntiAddiction when the thread runs, not when the
					// request is made.
					JSONObject data = new JSONObject().put("openId", PoolSdkAntiAddiction.userAntiAddictionOpenID);
					for (int i = 0; i + 1 < keyValues.length; i += 2) {
						data.put(keyValues[i], keyValues[i + 1]);
					}
					answer = OkHttpClientManager.getInstance().postData(url, data);
				} catch (Exception e) {
					PoolSdkLog.logError(urlKey + " error", e);
					answerOnUiThread(null, e.toString(), isMonthQuery);
					return;
				}
				answerOnUiThread(answer, null, isMonthQuery);
			}
		}).start();
	}

	private void answerOnUiThread(final String answer, final String error, final boolean isMonthQuery) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					listener.onFail(error);
					return;
				}
				// Starts empty, so an answer that is not JSON reads as code 0; a month query then
				// fails with the raw answer as its message.
				JSONObject jo = new JSONObject();
				try {
					jo = new JSONObject(answer);
				} catch (Exception e) {
					PoolSdkLog.logError("anti-addiction answer error:" + answer, e);
				}
				if (!isMonthQuery) {
					if (jo.optInt("code") == 1) {
						// The birthday is stored in PoolProxy.sdkVerifyRealName only on code 1; a
						// failed check leaves the old value.
						PoolProxy.sdkVerifyRealName = jo.optString("birthday");
					}
					listener.onResult(answer);
				} else if (jo.optInt("code") == 1) {
					// The first argument is always 1, and total is 0 when the answer lacks it.
					listener.onSuccess(1, jo.optInt("total"), jo.optString("message"));
				} else {
					listener.onFail(jo.optString("message", answer));
				}
			}
		});
	}
}
