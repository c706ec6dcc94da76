/*
 * Checks what app start leaves behind. The Robolectric application must be PoolSDKApplication and
 * the config values must reach YouaiSDK. The analytics init lines must be logged and init callback
 * 11 must fire. The local server must receive the openSDK, SDKinit and active reports.
 */
package com.dradavik.ixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybevio.app.sdk.application.PoolSDKApplication;
import com.zaltaro.sdk.YouaiSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: PoolSDKApplication, then MainActivity with PoolSDK's init.
 */
public class AppStartTest extends SdkTestCase {

	@Test
	public void applicationReadsConfigAndStartsAnalytics() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PoolSDKApplication);
		assertTrue(logged("UMeng", "init appkey=umeng_app_key channel=youai"));
	}

	@Test
	public void sdkInitReachesChannelAndGame() throws Exception {
		assertEquals("wx_youai", YouaiSDK.weixinAppId);
		assertEquals("9133", YouaiSDK.sdkType);
		assertTrue(logged("UMeng", "UMGameAgent init com.dradavik.ixx"));
		assertTrue(calledBack(11, "初始化成功"));
		// Reports arrive asynchronously, so only the first is awaited. The other two are checked
		// once after it has arrived, without waiting further.
		await(() -> server.reports.stream().anyMatch(r -> r.optString("type").equals("openSDK")));
		assertTrue(server.reports.stream().anyMatch(r -> "SDKinit".equals(r.optString("eventType"))));
		assertTrue(server.reports.stream().anyMatch(r -> r.optString("type").equals("active")));
	}
}
