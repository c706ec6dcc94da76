/*
 * Answers of PoolSdkAntiAddictionUserInfo: month total, real-name answer, or failure text.
 */
package com.sybevio.app.sdk.framework;

public interface PoolSdkAntiAddictionUserInfoListener {
	void onSuccess(int paramSuccess, int monthPaid, String paramString);

	void onResult(String paramCustom);

	void onFail(String paramCustom);
}
