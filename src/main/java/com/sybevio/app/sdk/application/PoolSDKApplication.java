/*
 * At app start, loads the pooled SDK config first and then initializes Umeng analytics with two
 * values read from it. The second step depends on the first having run.
 */
package com.sybevio.app.sdk.application;

import android.app.Application;

import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.umeng.commonsdk.UMConfigure;

public class PoolSDKApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PoolSdkConfig.readPoolSdkConfigData(this);
		UMConfigure.init(this,PoolSdkConfig.getConfigByKey("ReplaceManifestTagA"), PoolSdkConfig.getConfigByKey("ReplaceManifestTagB"),UMConfigure.DEVICE_TYPE_PHONE, null);
	}
}
