/*
 * Gathers constants shared by the framework and its channels: integer result codes for exit, init
 * and reserved extension operations, Chinese prompt and user-type strings, loading messages and
 * goods field keys. Nothing here has behaviour; callers compare against these values.
 */
package com.sybevio.app.sdk.framework;

/**
 * 渠道方回调状态码、提示语常量定义类
 */
public class PoolSDKCode {
	/**
	 * Exit codes are -1 for cancelled and 1 for success; init follows the same sign split with -11
	 * and 11.
	 */
	public static final int EXIT_CANCEL = -1;
	public static final int EXIT_SUCCESS = 1;
	/**
	 * Each of these String constants holds exactly the Chinese text in its own name, so a name and
	 * its value should be edited together.
	 */
	public static final String $支付失败$ = "支付失败";
	public static final String $支付成功$ = "支付成功";
	public static final String $登陆失败$ = "登陆失败";
	public static final String $初始化成功$ = "初始化成功";
	public static final String $退出成功$ = "退出成功";
	public static final String $初始化失败$ = "初始化失败";
	public static final String $取消登陆$ = "取消登陆";
	public static final String $取消退出$ = "取消退出";
	public static final int POOLSDK_INIT_SUCCESS = 11;
	public static final int POOLSDK_INIT_FAIL = -11;

	/**
	 * SDK内部用到的预留错误码
	 */
	public static final int POOLSDK_QUERY_WITH_PRODUCTS = 1000;
	/**
	 * In each success and failure pair below, success is 11xx and failure is the same code plus
	 * 100. For example, coupon is 1102 and 1202, and share is 1104 and 1204.
	 */
	public static final int POOLSDK_EXTENDS_CODE1 = 1001;
	public static final int POOLSDK_EXTENDS_CODE2 = 1002;
	public static final int POOLSDK_EXTENDS_CODE3 = 1003;
	public static final int POOLSDK_COUPON_SUCCESS = 1102;
	public static final int POOLSDK_COUPON_FAIL = 1202;
	public static final int POOLSDK_PUSH_ENABLE_SUCCESS = 1103;
	public static final int POOLSDK_PUSH_ENABLE_FAIL = 1203;
	public static final int POOLSDK_DEL_MEMBER_FAIL = 1207;
	public static final int POOLSDK_DEL_MEMBER_SUCCESS = 1107;
	public static final int POOLSDK_SHARE_SUCCESS = 1104;
	public static final int POOLSDK_SHARE_FAIL = 1204;
	public static final int POOLSDK_CREATE_LINKING_ACCOUNT_SUCCESS = 1100;
	public static final int POOLSDK_CREATE_LINKING_ACCOUNT_FAIL = 1200;
	public static final int POOLSDK_PUSH_DISABLE_SUCCESS = 1105;
	public static final int POOLSDK_PUSH_DISABLE_FAIL = 1205;
	public static final int POOLSDK_DEL_LINKING_ACCOUNT_SUCCESS = 1101;
	public static final int POOLSDK_DEL_LINKING_ACCOUNT_FAIL = 1201;
	public static final int POOLSDK_GOOGLE_COMMENT_SUCCESS = 1106;
	public static final int POOLSDK_GOOGLE_COMMENT_FAIL = 1206;

	/**
	 * 防沉迷相关的错误码
	 */
	public static final int POOLSDK_ANTIADDICTION_CHANNEL_NOTEXIST = 1007;
	/**
	 * The anti-addiction codes run from 1007 to 1010, after the three extension codes 1001 to
	 * 1003.
	 */
	public static final int POOLSDK_ANTIADDICTION_EXIT = 1008;
	public static final int POOLSDK_ANTIADDICTION_PAY = 1009;
	public static final int POOLSDK_ANTIADDICTION_CODE = 1010;

	/**
	 * Like the messages above, each user-type value repeats the text in its name.
	 */
	public static final String UserType$游客$ = "游客";
	public static final String UserType$成年$ = "成年";
	public static final String UserType$未成年16到18岁$ = "未成年16到18岁";
	public static final String UserType$未成年8到16岁$ = "未成年8到16岁";
	public static final String UserType$未成年小于8岁$ = "未成年小于8岁";

	/**
	 * Prompt texts shown to players. The limits they quote are only text, and no code in this
	 * class enforces them.
	 */
	public static final String HitMsg$未成年16到18岁充值提示$ = "根据国家规定，未成年16到18岁用户，单次充值上限100元，每月累计充值上限400元";
	public static final String HitMsg$未成年8到16岁充值提示$ = "根据国家规定，未成年8到16周岁用户，单次充值上限50元，每月累计充值上限200元";
	public static final String HitMsg$游客无法充值$ = "根据国家相关规定，请您完成实名认证。";
	public static final String HitMsg$未成年小于8岁无法充值$ = "根据国家规定，未成年小于8周岁用户，无法充值";
	public static final String HitMsg$未成年夜晚禁止登录$ = "根据国家相关规定，为了呵护未成年人健康成长，每日22点至次日8点，不可登录游戏。";
	public static final String HitMsg$未成年登录满1个半小时$ = "根据国家相关规定，为了呵护未成年人健康成长，未成年人每日最多可体验游戏1.5小时。";
	public static final String HitMsg$游客登录满1小时$ = "您已体验满1小时，根据国家相关规定，请您完成实名认证方可继续体验。";
	public static final String HitMsg$渠道SDK没有实名认证功能$ = "渠道SDK没有实名认证功能";

	/**
	 * The Chinese loading messages are protected static but not final, so code in the package or
	 * in a subclass can replace them at runtime; the _EN versions are final.
	 */
	protected static String POOLSDK_CREATE_ORDER_LOADING_MSG = "订单创建中...";
	protected static final String POOLSDK_CREATE_ORDER_LOADING_MSG_EN = "create order...";
	protected static String POOLSDK_LOGIN_CHECK_LOADING_MSG = "登录验证中...";
	protected static final String POOLSDK_LOGIN_CHECK_LOADING_MSG_EN = "login check...";

	/**
	 * 商品字段常量
	 */
	protected static final String POOLSDK_GOODS_KEY = "key";
	/**
	 * Field names for reading a goods entry: key, name and amount.
	 */
	protected static final String POOLSDK_GOODS_NAME_KEY = "name";
	protected static final String POOLSDK_GOODS_AMOUNT_KEY = "amount";
}
