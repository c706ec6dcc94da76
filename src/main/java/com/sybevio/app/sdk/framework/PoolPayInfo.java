/*
 * Holds one payment request as string fields, which are either set one by one or parsed from a
 * JSON string. It also derives an order id, a current timestamp and an MD5 signature. getTimestamp
 * both refreshes and returns the stored timestamp, and getTSign signs whatever timestamp is
 * stored. Calling getTimestamp right before getTSign therefore pairs the two values.
 */
package com.sybevio.app.sdk.framework;

import android.os.Bundle;

/**
 * @Title:PoolPayInfo
 * @Description:游戏支付信息对象
 */


public class PoolPayInfo {

	/**
	 * Defaults to "1", while the other fields default to empty strings. PoolProxyChannel.pay
	 * parses amount and exchange as integers, so both need integer text before a payment.
	 */
	private String amount = "1";// 充值金额
	private String productID = "";// 商品ID
	private String productName = "";// 商品名称
	private String productDesc = "";// 商品描述
	private String roleID = "";// 角色ID
	private String roleName = "";// 角色名
	private String roleLevel = "";// 角色等级
	private String serverID = "";// 服务器ID
	private String serverName = "";
	private String exchange = "";// 兑换比例
	private String custom = "";
	private String otherInfo = "";// 特殊字段

	public PoolPayInfo() {
	}

    /**
     * Reads lowercase keys from the parsed Bundle. Bundle.getString returns null for a missing
     * key, so an absent key replaces that field's default with null. otherInfo is not read here
     * and keeps its empty default.
     */
    public PoolPayInfo(String jsonString) {
        Bundle b = PoolUtils.parseJsonString2Bundle(jsonString);
        amount = b.getString("amount");
        productID = b.getString("productid");
        productName = b.getString("productname");
        productDesc = b.getString("productdesc");
        roleID = b.getString("roleid");
        roleName = b.getString("rolename");
        roleLevel = b.getString("rolelevel");
        serverID = b.getString("serverid");
        serverName = b.getString("servername");
        exchange = b.getString("exchange");
        custom = b.getString("custom");
    }

	/**
	 * Builds a newline-separated dump for logging; otherInfo and timestamp are left out.
	 */
	public String verboseInfo() {
		String result = "";
		result += ("amount = " + amount + "\n");
		result += ("productID = " + productID + "\n");
		result += ("productName = " + productName + "\n");
		result += ("productDesc = " + productDesc + "\n");
		result += ("roleID = " + roleID + "\n");
		result += ("roleName = " + roleName + "\n");
		result += ("roleLevel = " + roleLevel + "\n");
		result += ("serverID = " + serverID + "\n");
		result += ("serverName = " + serverName + "\n");
		result += ("exchange = " + exchange + "\n");
		result += ("custom = " + custom);
		return result;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productId) {
		this.productID = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getOtherInfo() {
		return otherInfo;
	}
	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	/**
	 * Builds a new id from the current milliseconds on each call. For example, server "s1" and
	 * role "r9" at time 1234 give "s1_r9_1234", so repeated calls differ once the clock moves.
	 */
	public String getOrderID() {
		return String.format("%s_%s_%s", this.serverID, this.roleID,
				System.currentTimeMillis());
	}

	private String timestamp = "";

	public String getTimestamp() {
		// Overwrites any value set by setTimestamp, so an earlier set value is lost on the next
		// call to this getter.
		timestamp =  String.format("%s",System.currentTimeMillis()) ;
		return timestamp;
	}

	public String getTSign() {
		// Appends a fixed suffix to the stored timestamp and returns the MD5 hex of the result.
		// The timestamp used is whichever value the last getTimestamp or setTimestamp call left in
		// place.
		String nTime = String.format("%s%s",timestamp,"SIGN_SALT_PLACEHOLDER");
		return PoolUtils.getMD5Hex(nTime);
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
