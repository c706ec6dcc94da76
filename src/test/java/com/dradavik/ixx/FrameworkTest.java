/*
 * Drives PoolSdkHelper's public calls from the game's side after MainActivity has initialised the
 * SDK. Effects are checked in three places: the callbacks collected in calls, the analytics and
 * init lines in ShadowLog, and the reports the local server received. The splash test turns the
 * shared static splash flag on for one activity and restores it in finally, so later tests keep
 * the immediate init callback.
 */
package com.dradavik.ixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sybevio.app.sdk.framework.PoolExpansionListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The game-facing calls of PoolSdkHelper, as a game makes them after MainActivity's init.
 */
public class FrameworkTest extends SdkTestCase {
	/**
	 * Collects what each callback receives, in order, so one assertEquals checks both content and
	 * order.
	 */
	final List<String> calls = new CopyOnWriteArrayList<>();

	@Test
	public void configAndManifestGetters() {
		assertEquals("1001", PoolSdkHelper.getGameChannelId());
		assertEquals("youai_c1", PoolSdkHelper.getChannelParameter1());
		assertEquals("youai_c2", PoolSdkHelper.getChannelParameter2());
		assertEquals("ixx_custom", PoolSdkHelper.getCustomValue());
		assertEquals("1", PoolSdkHelper.getUserType());
		// Manifest meta-data gives "youai" where getGameChannelId gives "1001", so the two getters
		// read different sources. An absent name gives null.
		assertEquals("youai", PoolSdkHelper.getAndroidManifestMeta("POOLSDK_CHANNEL_ID"));
		assertNull(PoolSdkHelper.getAndroidManifestMeta("NOT_THERE"));
		assertEquals("youai", PoolSdkHelper.getGameChannelIdFromManifest(activity));
		assertEquals("custom_from_manifest", PoolSdkHelper.getCustomValueFromManifest(activity));
	}

	private PoolRoleInfo role(String callType, String level) {
		PoolRoleInfo role = new PoolRoleInfo();
		role.setCallType(callType);
		role.setRoleID("r" + level);
		role.setRoleName("hero");
		role.setRoleLevel(level);
		role.setServerID("s1");
		role.setServerName("one");
		role.setCustom("role_custom" + callType);
		return role;
	}

	@Test
	public void submitRoleDataReportsEnterGameAndUpgrade() throws Exception {
		// Role calls of types 1, 3 and 2 with levels 5, 6 and 7. Each submit must hand its role's
		// custom back, in call order.
		PoolSdkHelper.submitRoleData(role("1", "5"), calls::add);
		PoolSdkHelper.submitRoleData(role("3", "6"), calls::add);
		PoolSdkHelper.submitRoleData(role("2", "7"), calls::add);
		assertEquals(List.of("role_custom1", "role_custom3", "role_custom2"), calls);
		// Level 7 from the type 2 call reaches analytics as the player level.
		assertTrue(logged("UMeng", "setPlayerLevel 7"));
		// roleUpgrade is awaited as the last report. enterGame must carry role r5's id, level and
		// server name, and no report may carry roleId r7.
		await(() -> server.reports.stream().anyMatch(r -> r.optString("type").equals("roleUpgrade")));
		JSONObject enter = server.reports.stream().filter(r -> r.optString("type").equals("enterGame")).findFirst().get();
		assertEquals("r5|5|one", enter.getString("roleId") + "|" + enter.getString("level") + "|" + enter.getString("serverName"));
		assertFalse(server.reports.stream().anyMatch(r -> "r7".equals(r.optString("roleId"))));
	}

	@Test
	public void channelDefaults() {
		// The logout, exit and expansion callbacks fire even though hasLogout and the other has*
		// checks are false. switchAccount, the channel center and the forum add nothing to calls
		// and start no activity.
		PoolSdkHelper.setLogoutCallback(() -> calls.add("logout"));
		PoolSdkHelper.logout(activity);
		PoolSdkHelper.exitGame(() -> calls.add("exit"));
		PoolSdkHelper.switchAccount(activity);
		PoolSdkHelper.expansionInterface("expand", (PoolExpansionListener) calls::add);
		PoolSdkHelper.openChannelCenter();
		PoolSdkHelper.openForum();
		assertEquals(List.of("logout", "exit", "expand"), calls);
		assertFalse(PoolSdkHelper.hasLogout() || PoolSdkHelper.hasSwitchAccount() || PoolSdkHelper.hasExitDialog()
				|| PoolSdkHelper.hasChannelCenter());
		assertTrue(PoolSdkHelper.enterAmount());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void callFunctionsByName() {
		// callFunction returns TRUE for enterAmout even with null parameters, while callFunc with
		// the same name returns null. hasFunction is false for hasLogout and for unknown names.
		assertEquals(Boolean.TRUE, PoolSdkHelper.callFunction("enterAmout", null));
		assertTrue(PoolSdkHelper.hasFunction("enterAmout"));
		assertFalse(PoolSdkHelper.hasFunction("hasLogout"));
		assertFalse(PoolSdkHelper.hasFunction("noSuchFunction"));
		assertNull(PoolSdkHelper.callFunction("noSuchFunction", new HashMap<>()));
		assertNull(PoolSdkHelper.callFunc("enterAmout", new HashMap<>()));
	}

	@Test
	public void shareGoodAndBadJson() {
		// Valid JSON sends callback 1104 with share id 7 and starts a chooser whose wrapped intent
		// carries the text. Invalid JSON sends 1204 with id 8 and starts nothing.
		PoolSdkHelper.openShareSDK("{\"title\":\"Share\",\"text\":\"come play\"}", 7);
		assertTrue(calledBack(1104, "7"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("come play", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		PoolSdkHelper.openShareSDK("not json", 8);
		assertTrue(calledBack(1204, "8"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void reportChatReachesServer() throws Exception {
		// The chat report carries the given content, chat type, account and level, plus the game's
		// short name ixx, which the call does not pass in.
		PoolSdkHelper.reportChat("hello", "world", "acc1", "hero", 9, "s1", "one");
		await(() -> server.reports.stream().anyMatch(r -> r.optString("type").equals("chat")));
		JSONObject chat = server.reports.stream().filter(r -> r.optString("type").equals("chat")).findFirst().get();
		assertEquals("hello|world|acc1|9|ixx", chat.getString("content") + "|" + chat.getString("chatType") + "|"
				+ chat.getString("accountId") + "|" + chat.getString("level") + "|" + chat.getString("gameSimpleName"));
	}

	@Test
	public void lifecycleReachesAnalyticsUntilDestroy() {
		// The log is cleared first so that only this test's pause and resume lines count. After
		// destroy, a direct PoolSdkHelper.onResume must log nothing to analytics.
		ShadowLog.clear();
		controller.pause();
		assertTrue(logged("UMeng", "MobclickAgent onPause") && logged("UMeng", "UMGameAgent onPause"));
		controller.resume();
		assertTrue(logged("UMeng", "MobclickAgent onResume") && logged("UMeng", "UMGameAgent onResume"));
		controller.pause().stop().destroy();
		ShadowLog.clear();
		PoolSdkHelper.onResume();
		assertFalse(logged("UMeng", "onResume"));
	}

	@Test
	public void splashDelaysInitCallback() {
		// The flag is set before a second MainActivity is built, so its init waits for the splash.
		// No callback 11 comes until the main looper clock moves thirdSdkSplashShowTime ms.
		PoolSdkHelper.needShowThirdSdkSplash = true;
		try {
			ShadowLog.clear();
			Robolectric.buildActivity(MainActivity.class).setup();
			assertFalse(calledBack(11, "初始化成功"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PoolSdkHelper.thirdSdkSplashShowTime));
			assertTrue(calledBack(11, "初始化成功"));
		} finally {
			// Restored so that later tests see init called back at once.
			PoolSdkHelper.needShowThirdSdkSplash = false;
		}
	}
}
