/*
 * Order creation callback, run on the UI thread by PoolPayCreateOrder.
 */
package com.sybevio.app.sdk.framework;

public interface PoolPayOrderListener {
	void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo);

	void onCreateOrderFailed(String errorMsg);
}
