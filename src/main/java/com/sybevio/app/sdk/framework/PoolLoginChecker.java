/*
 * Verifies an SDK login against the game server on a background thread. startCheck shows a loading
 * dialog, builds the check URL from config, posts the JSON from collectParameters under the form
 * key "data", and parses the JSON reply. A code of 1 copies the server's fields into the shared
 * PoolLoginInfo, stores some of them in static fields and preferences, and calls onLoginSuccess.
 * Any other code, or an exception, calls onLoginFailed. The listener is called on the worker
 * thread, not the UI thread, and the dialog is dismissed on every path.
 */
package com.sybevio.app.sdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Title: PoolLoginChecker.java
 * @Description: 用户登录验证类
 */

public class PoolLoginChecker {

    private PoolLoginListener poolLoginListener;
    private PoolLoginInfo loginInfo;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        loginInfo = info;
        poolLoginListener = listener;
    }

    /**
     * Packs the login fields and device details into one JSON object, then returns a map with that
     * JSON text under "data". If any put or device query throws, the error is logged and the keys
     * added so far are still sent.
     */
    private HashMap<String, String> collectParameters() {
        JSONObject object = new JSONObject();

        try {
            object.put("gameSimpleName", loginInfo.getGameSimpleName());
            object.put("sdkSimpleName", loginInfo.getSdkSimpleName());
            object.put("sdkVersionCode", loginInfo.getSdkVersionCode());
            object.put("openId", loginInfo.getOpenID());
            // The SDK token is sent to the server under the key "sign".
            object.put("sign", loginInfo.getToken());
            object.put("timestamp", loginInfo.getTimestamp());
            object.put("userType", loginInfo.getUserType());
            object.put("other", loginInfo.getOther());

            // Device fields read PoolSdkHelper.context, so it must be set before a check starts.
            object.put("di", Installation.reportDeviceId(PoolSdkHelper.context));
            object.put("nt", PoolReport.GetNetworkType());
            object.put("gv", PoolReport.getVersion());
            object.put("rl", PoolReport.getPhoneResolution());
            object.put("imei", PoolUtils.getIMEI(PoolSdkHelper.context));
            object.put("c1", PoolSdkConfig.getConfigByKey("channelparameter1"));
            object.put("c2", PoolSdkConfig.getConfigByKey("channelparameter2"));
            object.put("ot", PoolReport.getBuildInfo() + "|" + PoolReport.getBuildInfo3());
        } catch (Exception e) {
            PoolSdkLog.logError("collect Parameters error", e);
        }
        HashMap<String, String> mapData = new HashMap<String, String>();
        mapData.put("data", object.toString());
        PoolSdkLog.logInfo("Post data:" + object.toString());
        return mapData;
    }

    /**
     * Returns at once; the result arrives later through the listener, called from the worker
     * thread.
     */
    public void startCheck() {
        PoolSdkDialog.showLoadingDialog(PoolSdkHelper.context,PoolSDKCode.POOLSDK_LOGIN_CHECK_LOADING_MSG);

        Thread checkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String logincheckurl = PoolSdkConfig.getConfigByKey("logincheckurl");
                // Strips one trailing slash so the format below does not produce a double slash.
                // For example, a base of "a/b/" with names g and s and version code 3 becomes
                // "a/b/g/s/3".
                String lastString = logincheckurl.substring(logincheckurl.length() - 1);
                if ( lastString.equals("/") ){
                    logincheckurl = logincheckurl.substring(0, logincheckurl.length() - 1);
                }
                String simpleName = PoolSdkConfig.getConfigByKey("gamesimplename");
                String sdkSimpleName = PoolSdkConfig.getConfigByKey("sdksimplename");
                String sdkVersionCode = PoolSdkConfig.getConfigByKey("sdkversioncode");
                logincheckurl = String.format("%s/%s/%s/%s", logincheckurl, simpleName, sdkSimpleName, sdkVersionCode);
                PoolSdkLog.logError("loginCheckUrl:" + logincheckurl);
                PoolReport.reportEventWithEventType("SDKLoginSuccess&&startLoginCheck");
                try {
                    OkHttpClientManager okHttpClientMgr = OkHttpClientManager.getInstance();
                    String result = okHttpClientMgr.reportPost(logincheckurl, collectParameters());
                    PoolSdkLog.logInfo("=== 登录验证结果 " + result);

                    JSONObject jo = new JSONObject(result);

                    // getInt and getString throw on a missing key, which sends control to the
                    // catch block as a failure. "message" is read before the code is checked, so
                    // the reply needs it even on success.
                    int code = jo.getInt("code");
                    loginInfo.setMsg(jo.getString("message"));
                    if ( code == 1 ) {
                        PoolSdkLog.logInfo("验证成功 " + jo.toString());
                        String serverSign = jo.getString("serverSign");
                        String other = jo.getString("other");
                        String openId = jo.getString("openId");
                        // chatLog is optional. When present it is saved with commit, which writes
                        // synchronously, under the key CHAT_LOG.
                        if ( !jo.isNull("chatLog") ) {
                            String chatLog = jo.getString("chatLog");
                            SharedPreferences preferences = PoolSdkHelper.context.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
                            preferences.edit().putString("CHAT_LOG", chatLog).commit();
                        }

                        PoolReport.open_id = openId;
                        String timestamp = jo.getString("timestamp");
                        String userType = jo.getString("userType");
                        // Builds the anti-addiction id as userType, an underscore, then openId;
                        // for example, "2" and "abc" give "2_abc".
                        PoolSdkAntiAddiction.userAntiAddictionOpenID =   userType + "_" + openId;
                        // The server's values replace those the SDK supplied, so onLoginSuccess
                        // receives the server-confirmed timestamp and openId.
                        loginInfo.setTimestamp(timestamp);
                        loginInfo.setServerSign(serverSign);
                        loginInfo.setOther(other);
                        loginInfo.setOpenId(openId);
                        loginInfo.setUserType(userType);
                        if ( poolLoginListener != null ) {
                            poolLoginListener.onLoginSuccess(loginInfo);
                        }
                        PoolReport.reportEventWithEventType("loginCheckSuccess");
                    } else {
                        // Both the failure callback and the failure report run only when a
                        // listener is set.
                        if ( poolLoginListener != null ) {
                            poolLoginListener.onLoginFailed("loginCheckFailed|" + loginInfo.getMsg());
                            PoolReport.reportLoginCheckOrCreateOrderFailed("login_check", loginInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if ( poolLoginListener != null ) {
                        poolLoginListener.onLoginFailed("loginCheckFailed|" + e.toString());
                        PoolReport.reportLoginCheckOrCreateOrderFailed("login_check", e.getMessage());
                    }
                } finally {
                    // Runs on success, failure and exception alike, so the dialog is closed once
                    // the request finishes.
                    PoolSdkDialog.dismissLoadingDialog();
                }

            }
        });

        checkThread.start();
    }
}
