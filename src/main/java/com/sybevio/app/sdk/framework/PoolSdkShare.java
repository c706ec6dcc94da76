package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * 游戏分享: shares the JSON's "title" and "text" through the system chooser and answers with the
 * game's callbackFunction through the init listener.
 */
public class PoolSdkShare {

	public static void openShareSDK(Activity activity, String jsonString, int callbackFunction) {
		int code;
		try {
			JSONObject share = new JSONObject(jsonString);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// text is required, and a missing one counts as a failure; title may be absent and
			// then shows empty.
			intent.putExtra(Intent.EXTRA_TEXT, share.getString("text"));
			activity.startActivity(Intent.createChooser(intent, share.optString("title")));
			// Success means the chooser opened, not that anything was shared.
			code = PoolSDKCode.POOLSDK_SHARE_SUCCESS;
		} catch (Exception e) {
			PoolSdkLog.logError("share error:" + jsonString, e);
			code = PoolSDKCode.POOLSDK_SHARE_FAIL;
		}
		if (PoolSdkHelper.mCallBackListener != null) {
			// The game's callbackFunction comes back as the message text.
			PoolSdkHelper.mCallBackListener.poolSdkCallBack(code, String.valueOf(callbackFunction));
		}
	}
}
