/*
 * Defines the event-type keys the game can report. A static lookup table translates each key into
 * the event name that is actually sent. The keys are the string constants, and
 * mFacebookEventTypeMap is filled once when the class loads; callers look up the outgoing name
 * there. The class only holds constants and cannot be instantiated.
 */
package com.sybevio.app.sdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class PoolEventType {

	/**
	 * Facebook 资源加载完成
	 * */
	public final static String POOL_RES_LOADED = "af_loading_completed";

	/**
	 * Facebook 注册
	 * */
	public final static String POOL_REGISTER = "af_registration";

	/**
	 * Facebook 进入游戏
	 * */
	public final static String POOL_ENTER_GAME = "af_lead";

	/**
	 * Facebook 新手教程完成
	 * */
	public final static String POOL_TUTORIAL_COMPLETION = "af_complete_trial";

	/**
	 * Facebook 首日关卡升至某值
	 * */
	public final static String POOL_FIRST_DAY_CHECKPOINT_TO_VALUE = "af_speciallevel_2";

	/**
	 * Facebook 进入行会
	 * */
	public final static String POOL_ENTER_PARTY = "af_join_guild";

	/**
	 * Facebook 首日用户等级升到1级
	 * */
	public final static String POOL_FIRST_DAY_UPDATE_TO_LEVEL1 = "af_firstday_level";

	/**
	 * Facebook 2日存留
	 * */
	public final static String POOL_RETAINED_2_DAY = "af_d2_retention";

	/**
	 * Facebook 3日存留
	 * */
	public final static String POOL_RETAINED_3_DAY = "af_d3_retention";

	/**
	 * Facebook 7日存留
	 * */
	public final static String POOL_RETAINED_7_DAY = "af_d7_retention";

	/**
	 * Facebook 升级付费用户到某等级
	 * */
	public final static String POOL_UPDATE_TO_LEVEL = "af_level_achieve";

	/**
	 * Facebook 创建订单
	 * */
	public final static String POOL_CREATE_ORDER = "af_initiate_checkout";

	/**
	 * Facebook 首次充值
	 */
	public final static String POOL_FIRST_RECHARGE = "af_fisrt_purchase";

	/**
	 * Facebook 充值付费
	 * */
	public final static String POOL_PAY_SUCCESS = "af_purchase";

	/**
	 * Facebook 首日充值达到某值
	 * */
	public final static String POOL_FIRST_DAY_RECHARGE_TO_VALUE = "af_premium_product";

	/**
	 * Facebook 月卡购买
	 * */
	public final static String POOL_BUY_MOUTH_CARD = "af_monthcard";

	/**
	 * Facebook 大R爆点场景
	 * */
	public final static String POOL_BIG_RECHARGE = "af_greatvalue";

	/**
	 * Facebook 首次购买基金
	 * */
	public final static String POOL_FIRST_PURCHASE_FUND = "af_first_purchase_fund";

	/**
	 * Facebook 上报VIP升级到目标等级
	 * */
	public final static String POOL_VIP_LEVEL_TO_TARGET_LEVEL = "af_vip_level_to_target_level";
	
	/**
	 * Facebook 上报VIP购买年卡
	 * */
	public final static String POOL_BUY_ANNUAL_CARD = "af_annual_card";
	
	/**
	 * Facebook 上报首充9999
	 * */
	public final static String POOL_FIRST_RECHARGE_9999 = "af_first_recharge_9999";

	/**
	 * Keyed by the constants above. For example, looking up POOL_REGISTER ("af_registration")
	 * returns "Complete Registration". Any key not put in the static block returns null from get.
	 */
	public final static Map<String, String> mFacebookEventTypeMap = new HashMap<String, String>();

	static {
		// Gives each of the 21 constants declared above exactly one entry. Adding a new constant
		// without an entry here leaves it with no outgoing name.
		mFacebookEventTypeMap.put(PoolEventType.POOL_RES_LOADED, "Loading_completed");
		mFacebookEventTypeMap.put(PoolEventType.POOL_REGISTER, "Complete Registration");
		mFacebookEventTypeMap.put(PoolEventType.POOL_ENTER_GAME, "View Content");
		mFacebookEventTypeMap.put(PoolEventType.POOL_TUTORIAL_COMPLETION, "Complete Tutorial");
		// The outgoing name is set only by this table, not by what the key stands for. For
		// example, the first-day checkpoint key is sent as "Search" and 2-day retention as "Add To
		// Cart".
		mFacebookEventTypeMap.put(PoolEventType.POOL_FIRST_DAY_CHECKPOINT_TO_VALUE, "Search");
		mFacebookEventTypeMap.put(PoolEventType.POOL_ENTER_PARTY, "Add To Wishlist");
		mFacebookEventTypeMap.put(PoolEventType.POOL_FIRST_DAY_UPDATE_TO_LEVEL1, "Achieve Level");
		mFacebookEventTypeMap.put(PoolEventType.POOL_RETAINED_2_DAY, "Add To Cart");
		mFacebookEventTypeMap.put(PoolEventType.POOL_RETAINED_3_DAY, "Unlocked Achievement");
		mFacebookEventTypeMap.put(PoolEventType.POOL_RETAINED_7_DAY, "D7Retention");
		mFacebookEventTypeMap.put(PoolEventType.POOL_UPDATE_TO_LEVEL, "Achieve");
		mFacebookEventTypeMap.put(PoolEventType.POOL_CREATE_ORDER, "Initiate Checkout");
		mFacebookEventTypeMap.put(PoolEventType.POOL_FIRST_RECHARGE, "FisrtPurchase");
		mFacebookEventTypeMap.put(PoolEventType.POOL_PAY_SUCCESS, "Purchase");
		mFacebookEventTypeMap.put(PoolEventType.POOL_FIRST_DAY_RECHARGE_TO_VALUE, "Spent Credits");
		mFacebookEventTypeMap.put(PoolEventType.POOL_BUY_MOUTH_CARD, "Subscribe");
		mFacebookEventTypeMap.put(PoolEventType.POOL_BIG_RECHARGE, "GreatValue");
		mFacebookEventTypeMap.put(PoolEventType.POOL_FIRST_PURCHASE_FUND, "FirstPurchaseFund");
		// These last three keys map to themselves, so the name sent equals the key string.
		mFacebookEventTypeMap.put(PoolEventType.POOL_VIP_LEVEL_TO_TARGET_LEVEL, PoolEventType.POOL_VIP_LEVEL_TO_TARGET_LEVEL);
		mFacebookEventTypeMap.put(PoolEventType.POOL_BUY_ANNUAL_CARD, PoolEventType.POOL_BUY_ANNUAL_CARD);
		mFacebookEventTypeMap.put(PoolEventType.POOL_FIRST_RECHARGE_9999, PoolEventType.POOL_FIRST_RECHARGE_9999);
	}

	/**
	 * Private so that no instance is ever created; only the static members are used.
	 */
	private PoolEventType() {

	}
}
