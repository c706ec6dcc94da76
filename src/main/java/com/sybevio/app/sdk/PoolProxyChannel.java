/*
 * Connects the pooled SDK framework to the YouaiSDK login and payment SDK, and reports game events
 * to the Umeng analytics agents. onCreate must run first. It initializes analytics, then
 * initializes YouaiSDK with config values and registers mYouaiSdkCallBack, which later receives
 * login results. login stores the caller's custom string and starts the SDK login. On the login
 * event the callback passes the result Intent to loginCheck, which records sdkUserId and hands a
 * PoolLoginInfo to PoolLoginChecker for server verification. pay creates a server order with that
 * sdkUserId and, on success, reports to analytics and starts the SDK payment using the server's
 * order id.
 */
package com.sybevio.app.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zaltaro.sdk.YouaiSDK;
import com.zaltaro.sdk.YouaiSDKEventsListener;
import com.sybevio.app.sdk.framework.PoolChannelParams;
import com.sybevio.app.sdk.framework.PoolLoginChecker;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolPayCreateOrder;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderInfo;
import com.sybevio.app.sdk.framework.PoolPayOrderListener;
import com.sybevio.app.sdk.framework.PoolProxy;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class PoolProxyChannel extends PoolProxy {

    /**
     * Declared volatile so that, under the double-checked locking in getInstance, other threads
     * see a fully built instance.
     */
    private static volatile PoolProxyChannel instance;

    /**
     * Creates one shared instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static PoolProxyChannel getInstance() {
        if (instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (instance == null) {
                    instance = new PoolProxyChannel();
                }
            }
        }
        return instance;
    }

    PoolProxyChannel() {
    }

    @Override
    public void getChannelParams() {
        // Builds new params on each call, reading app id and client key from the same config keys
        // that onCreate passes to YouaiSDK.init.
        sdkChannelParams = new PoolChannelParams();
        sdkChannelParams.setAppId(PoolSdkConfig.getConfigByKey("appId"));
        sdkChannelParams.setAppKey(PoolSdkConfig.getConfigByKey("appClientKey"));
    }

    @Override
    public void onCreate(Activity paramActivity) {
        UMGameAgent.init(paramActivity);
        // Set before init, so the flag is already in place when the SDK initializes.
        YouaiSDK.isOnlyReadAssestSDKResource = true;

        YouaiSDK.init(PoolSdkConfig.getConfigByKey("appId"), PoolSdkConfig.getConfigByKey("appClientKey"),PoolSdkConfig.getConfigByKey("weixinId"), paramActivity, PoolSdkConfig.getConfigByKey("styleName"),mYouaiSdkCallBack);
    }


    /**
     * One callback object is shared by init, login and pay, and it handles only the login action
     * code. An exception thrown by loginCheck itself is only printed, so it is not forwarded to
     * loginListener.
     */
    YouaiSDKEventsListener mYouaiSdkCallBack = new YouaiSDKEventsListener() {
        @Override
        public void onEventDispatch(int actionCode, Intent intent) {
            if (actionCode==YouaiSDK.LOGIN_ACTION_CODE){//登录事件监听
                try {
                    loginCheck(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (actionCode==YouaiSDK.EXIT_ACTION_CODE){


            }
        }
    };
    /**
     * Holds the custom string from the latest login call and is copied into the login info when
     * the callback arrives. A second login before that callback overwrites it.
     */
    private String loginCustomString;

    @Override
    public void login(Activity paramActivity, String paramCustom) {
        loginCustomString = paramCustom;
        YouaiSDK.login(1111, mYouaiSdkCallBack, paramActivity);
    }

    @Override
    public void pay(final Activity paramActivity, final PoolPayInfo poolPayInfo) {
        // The order is created against sdkUserId, which only loginCheck sets, so pay relies on an
        // earlier completed login.
        PoolPayCreateOrder createOrder = new PoolPayCreateOrder(poolPayInfo, sdkUserId, createPayCreateOrderUrl());
        createOrder.createOrder(paramActivity, new PoolPayOrderListener() {
            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {

                // Amount and exchange arrive as strings and are parsed here. For example, amount
                // "6" with exchange "10" reports 6.0 spent and 60.0 virtual currency. A
                // non-numeric amount or exchange throws NumberFormatException inside this success
                // callback.
                UMGameAgent.pay(Double.valueOf(poolPayInfo.getAmount()).doubleValue(), poolPayInfo.getProductName(), 1,Double.valueOf(Integer.valueOf(poolPayInfo.getAmount()) * Integer.valueOf(poolPayInfo.getExchange())).doubleValue(), 2);

                String serverId = poolPayInfo.getServerID();
                String roleName = poolPayInfo.getRoleName();
                String amount = poolPayInfo.getAmount();
                String orderId = poolOrderInfo.getQueryId();
                Integer exchangeRate = Integer.valueOf(poolPayInfo.getExchange());

                // The SDK is charged amount times exchange rate (6 × 10 = 60 in the example
                // above). It is given the server's query id as the order id, which ties the
                // payment to the created order.
                YouaiSDK.pay(1111, serverId,poolPayInfo.getServerName(), roleName,
                        Integer.valueOf(amount) * exchangeRate, orderId,
                        mYouaiSdkCallBack, paramActivity);

            }

            @Override
            public void onCreateOrderFailed(String errorMsg) {
                // Passes back the caller's custom string with the error so the game can match the
                // failure to its request. Nothing is reported if no pay listener is set.
                if (payListenter != null) {
                    payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
                }
            }
        });
    }

    /**
     * Reads token, timestamp and open_id from the SDK's login Intent and overwrites sdkUserId,
     * which pay uses later. Verification runs asynchronously in PoolLoginChecker, and its result
     * goes to loginListener.
     */
    private void loginCheck(Intent intent) throws Exception {
        String token = intent.getStringExtra("token");
        String timestamp = intent.getStringExtra("timestamp");
        sdkUserId = intent.getStringExtra("open_id");


        PoolSdkLog.logInfo("timestamp = " + timestamp+ " openid = " + sdkUserId);

        PoolLoginInfo info = createLoginInfo();
        info.setToken(token);
        info.setTimestamp(timestamp);
        info.setOpenId(sdkUserId);
        info.setCustom(loginCustomString);

        PoolLoginChecker loginCheck = new PoolLoginChecker(info, loginListener);
        loginCheck.startCheck();

    }


    @Override
    public void onResume(Activity paramActivity) {
        // Both analytics agents are told about resume here and about pause in onPause, so they can
        // track session time.
        MobclickAgent.onResume(paramActivity);
        UMGameAgent.onResume(paramActivity);

    }

    @Override
    public void onPause(Activity paramActivity) {
        MobclickAgent.onPause(paramActivity);
        UMGameAgent.onPause(paramActivity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void submitRoleData(Activity paramActivity,PoolRoleInfo poolRoleInfo) {
        // Only the role level is reported. Integer.valueOf throws on a non-numeric level.
        UMGameAgent.setPlayerLevel(Integer.valueOf(poolRoleInfo.getRoleLevel()));
    }

    @Override
    public boolean hasChannelCenter(Activity paramActivity) {
        // No channel center exists, which is why openChannelCenter below does nothing.
        return false;
    }

    @Override
    public void openChannelCenter(Activity paramActivity) {
    }
}
