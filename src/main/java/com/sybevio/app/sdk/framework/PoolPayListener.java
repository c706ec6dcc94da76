/*
 * Callback that PoolPayOrderConfirmHandler fires once for each query id it settles.
 */
package com.sybevio.app.sdk.framework;

/**
 * 支付结果回调; custom 为游戏下单时传入的自定义参数
 */
public interface PoolPayListener {
	void onPaySuccess(String custom);

	void onPayFailed(String custom, String msg);
}
