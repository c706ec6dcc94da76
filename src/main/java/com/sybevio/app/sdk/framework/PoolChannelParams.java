/*
 * Holds a channel's app id and key; the class has setters only.
 */
package com.sybevio.app.sdk.framework;

/**
 * 渠道参数
 */
public class PoolChannelParams {
	private String appId;
	private String appKey;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
