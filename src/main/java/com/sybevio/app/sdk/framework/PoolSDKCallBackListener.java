/*
 * Listener given to PoolSdkHelper.init; it receives a code and a message.
 */
package com.sybevio.app.sdk.framework;

public interface PoolSDKCallBackListener {
	void poolSdkCallBack(int code, String msg);
}
