/*
 * Builds a JSON of the user id and every pay field and posts it on a new thread as the form field
 * data. It then reads the answer's code: 1 yields a PoolPayOrderInfo holding queryId, while any
 * other code or an exception yields a failure text. A loading dialog covers the call and is
 * dismissed in every case, and failures are also reported as create_order_failed. The listener is
 * called exactly once, on the activity's UI thread.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 服务器下单: posts the pay info and the user id to the create order url, as PoolLoginChecker
 * posts its data, and answers on the UI thread.
 */
public class PoolPayCreateOrder {
	private PoolPayInfo payInfo;
	private String userId;
	private String createOrderUrl;

	public PoolPayCreateOrder(PoolPayInfo payInfo, String userId, String url) {
		this.payInfo = payInfo;
		this.userId = userId;
		this.createOrderUrl = url;
	}

	/**
	 * The whole object, sign included, goes to the info log. Any exception thrown here ends in
	 * createOrder's failure path.
	 */
	private JSONObject collectParameters() throws Exception {
		JSONObject object = new JSONObject();
		object.put("userId", userId);
		object.put("amount", payInfo.getAmount());
		object.put("productId", payInfo.getProductID());
		object.put("productName", payInfo.getProductName());
		object.put("productDesc", payInfo.getProductDesc());
		object.put("roleId", payInfo.getRoleID());
		object.put("roleName", payInfo.getRoleName());
		object.put("roleLevel", payInfo.getRoleLevel());
		object.put("serverId", payInfo.getServerID());
		object.put("serverName", payInfo.getServerName());
		object.put("exchange", payInfo.getExchange());
		object.put("custom", payInfo.getCustom());
		object.put("timestamp", payInfo.getTimestamp());
		object.put("sign", payInfo.getTSign());
		PoolSdkLog.logInfo("Post data:" + object.toString());
		return object;
	}

	public void createOrder(final Activity activity, final PoolPayOrderListener listener) {
		// Shown on the calling thread before the worker thread starts.
		PoolSdkDialog.showLoadingDialog(activity, PoolSDKCode.POOLSDK_CREATE_ORDER_LOADING_MSG);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String failMsg;
				try {
					String result = OkHttpClientManager.getInstance().postData(createOrderUrl, collectParameters());
					PoolSdkLog.logInfo("=== 下单结果 " + result);
					JSONObject jo = new JSONObject(result);
					// getInt throws if code is missing or not a number, and getString throws if
					// queryId is missing. Either case lands in the catch, with the exception text
					// as the message.
					if (jo.getInt("code") == 1) {
						final PoolPayOrderInfo orderInfo = new PoolPayOrderInfo();
						orderInfo.setQueryId(jo.getString("queryId"));
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onCreateOrderSuccess(orderInfo);
							}
						});
						// Returning skips the failure steps below; the finally block still
						// dismisses the dialog.
						return;
					}
					// Any code other than 1 takes the message field, or an empty text when that
					// field is absent.
					failMsg = jo.optString("message");
				} catch (Exception e) {
					PoolSdkLog.logError("create order error", e);
					failMsg = e.toString();
				} finally {
					// Both this dismissal and the listener are queued on the main thread. On
					// success the listener is queued before the dismissal; on failure it is queued
					// after.
					PoolSdkDialog.dismissLoadingDialog();
				}
				final String errorMsg = failMsg;
				PoolReport.reportLoginCheckOrCreateOrderFailed("create_order", errorMsg);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onCreateOrderFailed(errorMsg);
					}
				});
			}
		}).start();
	}
}
