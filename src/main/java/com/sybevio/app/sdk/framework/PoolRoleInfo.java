/*
 * Holds one role report that the game passes to PoolProxy.submitRoleData, built either field by
 * field through setters or in one step from a JSON string. The JSON constructor turns the text
 * into a Bundle via PoolUtils and copies every field from a fixed key. verboseInfo prints every
 * field back for logging. Fields are plain mutable values with no validation: counts such as level
 * and VIP level are held as Strings, while the two times and power are longs.
 */
package com.sybevio.app.sdk.framework;

import android.os.Bundle;

public class PoolRoleInfo {

	/**
	 * String codes "1" through "9", one for each moment a report can describe, such as entering
	 * the game or finishing a checkpoint. Nothing in this class checks a field against them.
	 */
	public static final String Type_EnterGame = "1";
	public static final String Type_CreateRole = "2";
	public static final String Type_RoleUpgrade = "3";
	public static final String Type_SelectServer = "4";
	public static final String Type_ExitServer = "5";
	public static final String Type_Change_RoleName = "6";
	public static final String Type_SelectRole = "7";
	public static final String Type_CheckPoint_Start = "8";
	public static final String Type_CheckPoint_End = "9";

	// 角色类型
	private String roleType;
	
	private String roleID;
	
	// 角色名称
	private String roleName;
	
	/**
	 * Held as text, like the VIP level, and read with Bundle.getString in the JSON constructor.
	 */
	private String roleLevel;
	
	private String roleSex;
	
	// 服务器id
	private String serverID;
	
	// 服务器名称
	private String serverName;

	// 角色创建时间
	private long roleCTime;

	// 公会名称
	private String partyName;
	
	// 角色升级改变时间 
	private long roleChangeTime;	
	
	// 角色vip等级
	private String vipLevel;
	
	/**
	 * Read from the calltype key and printed first by verboseInfo.
	 */
	private String callType;
	
	/**
	 * diamond and moneyType are stored as given, and this class does not link one to the other.
	 */
	private String diamond;

	private String moneyType;
	
	// 战斗力
	private long power;
	
	// 用户自定义字段
	private String custom;

	// 公会id
	private String partyId;

	// 职业id
	private String professionId;
	// 职业名称
	private String professionName;
	// 转生
	private String reborn;
	// 通关章节ID
	private String checkPointId;
	// 通关章节名称
	private String checkPointName;

	/**
	 * Leaves every String field null and every long field 0 until setters run.
	 */
	public PoolRoleInfo() {
	}

	/**
	 * Key names are case-sensitive and mixed: most are lowercase, such as roleid and rolectime,
	 * but partyId, professionId, professionName, checkPointId and checkPointName use the camelCase
	 * shown, so the JSON must match exactly. A missing key leaves a String field null and a long
	 * field 0, the Bundle defaults.
	 */
	public PoolRoleInfo(String jsonStr) {
		Bundle bundle = PoolUtils.parseJsonString2Bundle(jsonStr);
		this.callType = bundle.getString("calltype");
		this.roleID = bundle.getString("roleid");
		this.roleName = bundle.getString("rolename");
		this.roleLevel = bundle.getString("rolelevel");
		this.roleSex = bundle.getString("rolesex");
		this.serverID = bundle.getString("serverid");
		this.serverName = bundle.getString("servername");
		// Bundle.getLong returns 0 when the key is absent, and also when the Bundle holds that key
		// under another type such as a String.
		this.roleCTime = bundle.getLong("rolectime");
		this.partyName = bundle.getString("partyname");
		this.roleType = bundle.getString("roletype");
		this.roleChangeTime = bundle.getLong("rolechangetime");
		this.vipLevel = bundle.getString("viplevel");
		this.diamond = bundle.getString("diamond");
		this.moneyType = bundle.getString("moneytype");
		// This is the value that the default PoolProxy.submitRoleData echoes to the role listener.
		this.custom = bundle.getString("custom");
		this.power = bundle.getLong("power");
		this.partyId = bundle.getString("partyId");
		this.professionId = bundle.getString("professionId");
		this.professionName = bundle.getString("professionName");
		this.reborn = bundle.getString("reborn");
		this.checkPointId = bundle.getString("checkPointId");
		this.checkPointName = bundle.getString("checkPointName");
	}

	/**
	 * Builds a newline-separated name = value dump of every field. A null String prints as the
	 * word null, so the output suits logs and is not meant to be parsed back.
	 */
	public String verboseInfo() {
		return "callType = " + callType + "\nroleId = " + roleID + 
				"\nroleName = " + roleName + "\nroleLevel = " + roleLevel +
				"\nroleSex = " + roleSex + "\nserverID = " + serverID 
				+ "\nserverName = " + serverName + "\nroleCTime = " + roleCTime
				+ "\npartyName = " + partyName
				+ "\nroleType = " + roleType + "\nroleChangeTime =" + roleChangeTime
				+ "\nvipLevel = " + vipLevel + "\ndiamond = " + diamond + "\npower = " + power + 
				"\nmoneyType = " + moneyType +
				"\npartyId = " + partyId +
				"\nprofessionId = " + professionId +
				"\nprofessionName = " + professionName +
				"\nreborn = " + reborn +
				"\ncheckPointId = " + checkPointId +
				"\ncheckPointName = " + checkPointName +
				"\ncustom = " + custom;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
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

	public String getRoleSex() {
		return roleSex;
	}

	public void setRoleSex(String roleSex) {
		this.roleSex = roleSex;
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

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public long getRoleChangeTime() {
		return roleChangeTime;
	}

	public void setRoleChangeTime(long roleChangeTime) {
		this.roleChangeTime = roleChangeTime;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
	
	public String getDiamond() {
		return diamond;
	}

	public void setDiamond(String diamond) {
		this.diamond = diamond;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public long getPower() {
		return power;
	}

	public void setPower(long power) {
		this.power = power;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getProfessionId() {
		return professionId;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getReborn() {
		return reborn;
	}

	public void setReborn(String reborn) {
		this.reborn = reborn;
	}

	public String getCheckPointId() {
		return checkPointId;
	}

	public void setCheckPointId(String checkPointId) {
		this.checkPointId = checkPointId;
	}

	public String getCheckPointName() {
		return checkPointName;
	}

	public void setCheckPointName(String checkPointName) {
		this.checkPointName = checkPointName;
	}

}
