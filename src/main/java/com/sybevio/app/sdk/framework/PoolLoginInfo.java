/*
 * Plain holder of login fields, with one getter and one setter for each. Nothing is checked or
 * converted, so a field stays null until a caller sets it, and the timestamp is kept as text
 * rather than a number.
 */
package com.sybevio.app.sdk.framework;

/**
 * 登录信息: filled by PoolProxy.createLoginInfo and the channel, completed by PoolLoginChecker
 * with the server's answer and handed to the game's PoolLoginListener.
 */
public class PoolLoginInfo {
	private String gameSimpleName;
	private String sdkSimpleName;
	private String sdkVersionCode;
	private String openId;
	private String token;
	private String timestamp;
	private String userType;
	private String other;
	private String custom;
	/**
	 * msg and serverSign are filled only through their setters; nothing in this class derives them
	 * from the other fields.
	 */
	private String msg;
	private String serverSign;

	public String getGameSimpleName() {
		return gameSimpleName;
	}

	public void setGameSimpleName(String gameSimpleName) {
		this.gameSimpleName = gameSimpleName;
	}

	public String getSdkSimpleName() {
		return sdkSimpleName;
	}

	public void setSdkSimpleName(String sdkSimpleName) {
		this.sdkSimpleName = sdkSimpleName;
	}

	public String getSdkVersionCode() {
		return sdkVersionCode;
	}

	public void setSdkVersionCode(String sdkVersionCode) {
		this.sdkVersionCode = sdkVersionCode;
	}

	/**
	 * The getter is spelled getOpenID and the setter setOpenId; callers must use these two exact
	 * spellings.
	 */
	public String getOpenID() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getServerSign() {
		return serverSign;
	}

	public void setServerSign(String serverSign) {
		this.serverSign = serverSign;
	}
}
