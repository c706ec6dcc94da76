/*
 * Defines the base that each channel adapter extends: the game calls its login, pay, role-report,
 * account and exit methods, and the adapter reports outcomes through listener fields that the game
 * registers with the set...Listener methods. Lifecycle and window hooks are empty, so a subclass
 * overrides only what its channel needs. Each non-abstract operation defaults to a minimal answer:
 * it either reports that the feature is absent or fires the matching listener at once. Protected
 * helpers build payment URLs and login info from PoolSdkConfig keys, and they hand successful
 * payments to PoolPayOrderConfirmHandler on the UI thread.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Map;

/**
 * SDK代理抽象类
 * 渠道调用SDK通道
 */
public abstract class PoolProxy {

    /**
     * Each listener stays null until its setter runs. logout, submitRoleData, switchAccount,
     * exitGame and expansionInterface check for null first, so calling them before registration
     * does nothing.
     */
    protected PoolLoginListener loginListener;  // 渠道登录回调、登出回调
    protected PoolLogoutListener logoutListener;
    protected PoolPayListener payListenter;    // 渠道充值结果返回监听
    protected PoolRoleListener roleDataListener;    // 渠道上报角色信息返回监听
    protected PoolExpansionListener expansionListener;  //  渠道扩展接口返回监听
    protected PoolAccountListener switchAccountListener;   // 渠道切换账号返回监听
    protected PoolExitListener exitListener;    // 渠道退出游戏返回监听
    protected PoolExitDialogListener exitDialogListener;
    protected PoolSDKCallBackListener callBackListener; // 主要提供渠道提供的一些接口给实际游戏使用

    public boolean isUseOaid = false;   // 是否使用oaid
    public boolean isUseLastChannel = false;    // 是否用上次登录的渠道登录

    protected String loginCustomString = "";
    protected String sdkUserId = "";    // 渠道用户Id
    protected PoolChannelParams sdkChannelParams;   // 渠道参数
    /**
     * Static, so one value is shared by every proxy instance; verifyRealName returns it unchanged.
     */
    protected static String sdkVerifyRealName = "";
    /**
     * The lifecycle and window callbacks from here through onWindowAttributesChanged are empty
     * defaults for a channel subclass to override.
     */
    public void onCreate(Activity act) {
    }

    public void onStop(Activity act) {
    }

    public void onResume(Activity act) {
    }

    public void onPause(Activity act) {
    }

    public void onStart(Activity act) {
    }

    public void onRestart(Activity act) {
    }

    public void onDestroy(Activity act) {
    }

    public void onNewIntent(Activity act, Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    public void onRequestPermissionsResult(int requestCode, 
            String[] permissions, int[] grantResults) {
    }

    /**
     * Variant of the three-argument overload that also takes the Activity. Both overloads are
     * empty, so a subclass that overrides only one sees nothing from calls made to the other.
     */
    @Deprecated
    public void onRequestPermissionsResult(Activity act, int requestCode, 
            String[] permissions, int[] grantResults) {
    }

    /**
     * 此抽象方法调用渠道登录方法
     */
    public abstract void login(Activity activity, String customString);

    /**
     * 此抽象方法调用渠道支付方法
     */
    public abstract void pay(Activity activity, PoolPayInfo info);

    /**
     * 此抽象方法获取渠道参数
     */
    public abstract void getChannelParams();

    /**
     * The default answer is that the channel has no logout, yet logout below still reports success
     * to the game.
     */
    public boolean hasLogout() {
        return false;
    }

    /**
     * Without a channel logout, reports success straight to the logout listener and sends nothing
     * to any channel.
     */
    public void logout(Activity activity) {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public boolean hasSwitchAccount() {
        return false;
    }

    /**
     * This one-argument form does nothing; the two-argument overload further down is the one that
     * notifies the switch-account listener.
     */
    public void switchAccount(Activity act) {

    }

    /**
     * 上报角色信息，默认直接回调自定义字段
     */
    public void submitRoleData(Activity activity, PoolRoleInfo data) {
        // Echoes the role's custom field back as the result, which is null if custom was never
        // set. data must be non-null whenever a listener is registered, because getCustom is
        // called on it unguarded.
        if (roleDataListener != null) {
            String result = data.getCustom();
            roleDataListener.onRoleDataSuccess(result);
        }
    }

    /**
     *  提供给游戏访问渠道中心功能
     *  返回值：是否有渠道中心功能
     *  未实现的渠道返回false
     */
    public boolean hasChannelCenter(Activity activity) {
        return false;
    }

    public void openChannelCenter(Activity activity) {

    }

    public void openForum(Activity activity) {

    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity activity, String customString) {
        // The default passes customString back through the listener without contacting any
        // channel.
        if (switchAccountListener!= null) {
            switchAccountListener.onSwitchAccount(customString);
        }
    }

    /**
     *  提供给游戏访问渠道退出对话框
     *  返回值：是否存在退出对话框
     *  未实现的渠道返回false
     */
    public boolean hasExitDialog() {
        return false;
    }

    /**
     * 预留接口，默认返回true
     */
    public boolean enterAmout() {
        return true;
    }

    /**
     * 统计事件接口
     */
    public void trackEvent(Context ctx, String eventId, Map<String, Object> labelMap) {
    }

    /**
     *  弹退出对话框
     */
    public void showExitDialog(Activity activity) {
    }

    /**
     * 通知游戏退出
     */
    public void exitGame(Activity activity) {
        // The default tells the game to exit at once with no dialog, which matches hasExitDialog
        // returning false.
        if (exitListener != null) {
            exitListener.onExitGame();
        }
    }

    /**
     * 渠道扩展接口
     */
    public void expansionInterface(Activity activity, String customString) {
        // The default treats every extension call as successful and echoes customString back.
        if (expansionListener != null) {
            expansionListener.onSuccess(customString);
        }
    }

    public void applicationStart(Application app) {
    }

    /**
     * Each setter replaces any earlier listener. Passing null turns off the matching callback in
     * the null-checked defaults.
     */
    public void setLoginListener(PoolLoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(PoolLogoutListener listener) {
        logoutListener = listener;
    }

    public void setPayListener(PoolPayListener listener) {
        payListenter = listener;
    }

    public void setRoleDataListener(PoolRoleListener roleDataListener) {
        this.roleDataListener = roleDataListener;
    }

    public void setExpansionListener(PoolExpansionListener listener) {
        this.expansionListener = listener;
    }

    public void setSwitchAccountListener(PoolAccountListener listener) {
        this.switchAccountListener = listener;
    }

    public void setExitDialogListener(PoolExitDialogListener listener) {
        this.exitDialogListener = listener;
    }

    public void setExitListener(PoolExitListener listener) {
        this.exitListener = listener;
    }

    public void setPoolSDKCallBackListener(PoolSDKCallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * Joins four config values with slashes in a fixed order. For example, paycheckurl P,
     * gamesimplename g, sdksimplename s and sdkversioncode 7 give P/g/s/7. If a lookup returns
     * null, String.format writes that segment as the text null.
     */
    protected String createPayUrl() {
        String payUrl = PoolSdkConfig.getConfigByKey("paycheckurl");
        String gameSimpleName = PoolSdkConfig.getConfigByKey("gamesimplename");
        String sdkSimpleName = PoolSdkConfig.getConfigByKey("sdksimplename");
        String sdkVersionCode = PoolSdkConfig.getConfigByKey("sdkversioncode");
        return String.format("%s/%s/%s/%s"
                , payUrl
                , gameSimpleName
                , sdkSimpleName
                , sdkVersionCode);
    }

    /**
     * Same layout as createPayUrl, but the first segment comes from payorderurl instead of
     * paycheckurl.
     */
    protected String createPayCreateOrderUrl() {
        String payUrl = PoolSdkConfig.getConfigByKey("payorderurl");
        String gameSimpleName = PoolSdkConfig.getConfigByKey("gamesimplename");
        String sdkSimpleName = PoolSdkConfig.getConfigByKey("sdksimplename");
        String sdkVersionCode = PoolSdkConfig.getConfigByKey("sdkversioncode");
        return String.format("%s/%s/%s/%s"
                , payUrl
                , gameSimpleName
                , sdkSimpleName
                , sdkVersionCode);
    }

    /**
     * Sets only the four config-derived fields. Any other PoolLoginInfo field keeps whatever its
     * no-arg constructor gives it.
     */
    protected PoolLoginInfo createLoginInfo() {
        PoolLoginInfo loginInfo = new PoolLoginInfo();
        loginInfo.setGameSimpleName(PoolSdkConfig.getConfigByKey("gamesimplename"));
        loginInfo.setSdkSimpleName(PoolSdkConfig.getConfigByKey("sdksimplename"));
        loginInfo.setSdkVersionCode(PoolSdkConfig.getConfigByKey("sdkversioncode"));
        loginInfo.setUserType(PoolSdkConfig.getConfigByKey("usertype"));
        return loginInfo;
    }

    /**
     * 通知game进行游戏订单处理
     *
     * @param activity
     * @param jsonQueryIds
     */
    protected void paymentSuccess(final Activity activity, final String jsonQueryIds) {
        // Null or empty ids only log an error, which is visible only when PoolSdkLog output is on,
        // and no pay listener is called.
        if (jsonQueryIds != null && jsonQueryIds.length() > 0) {
            // The confirm handler is created and started on the UI thread, so a caller on another
            // thread can use this method; activity must be non-null.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The handler gets the raw ids string and the current payListenter, which is
                    // passed on without a null check.
                    PoolPayOrderConfirmHandler confirmHandler = PoolPayOrderConfirmHandler
                            .getInstance(activity, 1500, 1100);
                    confirmHandler.setConfirmIdsStr(jsonQueryIds);
                    confirmHandler.startOrderConfirmOp(payListenter, 1);
                }
            });
        } else {
            PoolSdkLog.logError("game jsonQueryIds is " + jsonQueryIds);
        }
    }

    /**
     * Ignores activity and returns the shared static value; a subclass can override this to ask
     * its channel.
     */
    public String verifyRealName(Activity activity) {
        return sdkVerifyRealName;
    }
}
