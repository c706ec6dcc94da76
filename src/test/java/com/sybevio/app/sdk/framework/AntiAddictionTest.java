package com.sybevio.app.sdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavik.ixx.SdkTestCase;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

/**
 * PoolSdkHelper.startAntiAddiction with the real-name birthday, and what it holds the user to.
 */
public class AntiAddictionTest extends SdkTestCase {
	final List<String> results = new CopyOnWriteArrayList<>();

	@After
	public void stopAntiAddiction() {
		PoolSdkAntiAddiction.onPauseAntiAddictionUserTimer(activity);
		PoolSdkAntiAddiction.isUseAntiAddiction = false;
		PoolProxy.sdkVerifyRealName = "";
	}

	/** Starts the check for a user born that many years ago, plus the given days. */
	private String startFor(int yearsAgo, int daysLater) {
		return startFor(LocalDate.now().minusYears(yearsAgo).plusDays(daysLater).format(DateTimeFormatter.BASIC_ISO_DATE));
	}

	private String startFor(String birthday) {
		PoolProxy.sdkVerifyRealName = birthday;
		PoolSdkHelper.startAntiAddiction(activity);
		return PoolSdkAntiAddiction.UserAntiAddictionType;
	}

	@Test
	public void userTypeFromBirthday() {
		assertEquals("成年", startFor(18, 0));
		assertEquals("未成年16到18岁", startFor(18, 1));
		assertEquals("未成年16到18岁", startFor(16, 0));
		assertEquals("未成年8到16岁", startFor(16, 1));
		assertEquals("未成年8到16岁", startFor(8, 0));
		assertEquals("未成年小于8岁", startFor(8, 1));
		assertEquals("成年", startFor("1990-05-06"));
		assertEquals("游客", startFor(""));
	}

	/** Pays that amount; true when the order went on to the channel's pay page. */
	private boolean pays(String amount) throws Exception {
		PoolPayInfo info = new PoolPayInfo();
		info.setAmount(amount);
		info.setExchange("1");
		info.setCustom("c" + amount);
		PoolSdkHelper.pay(info, new PoolPayListener() {
			@Override
			public void onPaySuccess(String custom) {
			}

			@Override
			public void onPayFailed(String custom, String msg) {
				results.add(custom + " " + msg);
			}
		});
		for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null && !refused()
				&& results.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity() != null;
	}

	private int refusals = 0;

	private boolean refused() {
		return org.robolectric.shadows.ShadowLog.getLogsForTag("ixx").stream()
				.filter(log -> log.msg.startsWith("poolSdkCallBack 1009 ")).count() > refusals;
	}

	private void assertRefused(String amount, String msg) throws Exception {
		assertFalse(pays(amount));
		assertTrue(calledBack(1009, msg));
		refusals++;
	}

	@Test
	public void payLimits() throws Exception {
		PoolSdkAntiAddiction.userAntiAddictionOpenID = "1_u1";
		server.markPaid(server.createOrder("u1", 180, "earlier"));
		startFor("");
		assertRefused("1", PoolSDKCode.HitMsg$游客无法充值$);
		startFor(7, 0);
		assertRefused("1", PoolSDKCode.HitMsg$未成年小于8岁无法充值$);
		startFor(10, 0);
		assertRefused("21", PoolSDKCode.HitMsg$未成年8到16岁充值提示$);
		assertRefused("51", PoolSDKCode.HitMsg$未成年8到16岁充值提示$);
		assertTrue(pays("20"));
		startFor(17, 0);
		assertRefused("101", PoolSDKCode.HitMsg$未成年16到18岁充值提示$);
		assertTrue(pays("100"));
		startFor(30, 0);
		assertTrue(pays("1000"));
	}

	@Test
	public void failedMonthQueryLetsPayGoOn() throws Exception {
		startFor(10, 0);
		server.stop();
		assertFalse(pays("10"));
		assertTrue(results.toString(), results.size() == 1 && results.get(0).startsWith("c10 java.net.ConnectException"));
	}

	@Test
	public void guestPlayTimeLimit() {
		startFor("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
		assertFalse(calledBack(1008, PoolSDKCode.HitMsg$游客登录满1小时$));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(calledBack(1008, PoolSDKCode.HitMsg$游客登录满1小时$));
	}

	@Test
	public void setUserIDInfoAnswersRealNameCheck() throws Exception {
		PoolSdkHelper.setUserIDInfo("张三", "11010120100101001X", new PoolSdkAntiAddictionUserInfoListener() {
			@Override
			public void onSuccess(int paramSuccess, int payMoenyspace, String paramString) {
			}

			@Override
			public void onResult(String paramCustom) {
				results.add(paramCustom);
			}

			@Override
			public void onFail(String paramCustom) {
			}
		});
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).contains("\"birthday\":\"20100101\""));
	}
}
