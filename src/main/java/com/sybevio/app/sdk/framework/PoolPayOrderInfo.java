/*
 * Holds the query id that PoolPayCreateOrder reads from the server's answer.
 */
package com.sybevio.app.sdk.framework;

/**
 * 服务器创建的订单信息
 */
public class PoolPayOrderInfo {
	private String queryId;

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}
}
