/*
 * Tests, under Robolectric, how the anti-addiction code sorts users by the birthday a real-name
 * check returns, and which payments and how much play time it then allows. The helpers drive the
 * SDK as a game would. realName sends an id number, waits for the check's answer, then restarts
 * anti-addiction. pays sends an order and polls the main looper until it reaches a pay page, is
 * refused with callback 1009, or fails. The anti-addiction fields are static, so the After method
 * resets them. The lists and the refusal count are per test instance, as JUnit 4 builds a new one
 * for each test.
 */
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

/**
 * PoolSdkHelper.startAntiAddiction with the birthday of the real-name check, and what it holds the user to.
 */
public class AntiAddictionTest extends SdkTestCase {
	/**
	 * Thread-safe lists, since SDK callbacks may add to them off the test thread while it polls.
	 */
	final List<String> results = new CopyOnWriteArrayList<>();
	final List<String> answers = new CopyOnWriteArrayList<>();

	@After
	public void stopAntiAddiction() {
		PoolSdkAntiAddiction.onPauseAntiAddictionUserTimer(activity);
		PoolSdkAntiAddiction.isUseAntiAddiction = false;
		PoolProxy.sdkVerifyRealName = "";
	}

	/** The real-name check as a game makes it, then startAntiAddiction; the user type it gives. */
	private String realName(String idNumber) throws Exception {
		// Counting first lets the wait end only on this check's own answer, not on one left by an
		// earlier call.
		int before = answers.size();
		PoolSdkHelper.setUserIDInfo("李四", idNumber, new PoolSdkAntiAddictionUserInfoListener() {
			@Override
			public void onSuccess(int paramSuccess, int monthPaid, String paramString) {
			}

			@Override
			public void onResult(String paramCustom) {
				answers.add(paramCustom);
			}

			@Override
			public void onFail(String paramCustom) {
			}
		});
		await(() -> answers.size() > before);
		// Started only after the answer has arrived, so it reads the type that this check just
		// set.
		PoolSdkHelper.startAntiAddiction(activity);
		return PoolSdkAntiAddiction.UserAntiAddictionType;
	}

	/** An id number of a user born that many years ago. */
	private static String bornYearsAgo(int years) {
		// Gives 18 digits: a 6-digit prefix, the birthday as yyyyMMdd, then 4 more. The birthday
		// falls on today's month and day, so the user turns exactly that many years old today.
		return "110101" + LocalDate.now().minusYears(years).format(DateTimeFormatter.BASIC_ISO_DATE) + "0012";
	}

	@Test
	public void userTypeFromBirthday() {
		// With today fixed, each pair straddles a band edge. A birthday exactly 18 years back is
		// already adult and one day later is still in the 16 to 18 band; the same holds at 16 and
		// at 8.
		Calendar today = new GregorianCalendar(2026, Calendar.JUNE, 15);
		assertEquals("成年", PoolSdkAntiAddiction.userTypeOf("20080615", today));
		assertEquals("未成年16到18岁", PoolSdkAntiAddiction.userTypeOf("20080616", today));
		assertEquals("未成年16到18岁", PoolSdkAntiAddiction.userTypeOf("20100615", today));
		assertEquals("未成年8到16岁", PoolSdkAntiAddiction.userTypeOf("20100616", today));
		assertEquals("未成年8到16岁", PoolSdkAntiAddiction.userTypeOf("20180615", today));
		assertEquals("未成年小于8岁", PoolSdkAntiAddiction.userTypeOf("20180616", today));
		assertEquals("成年", PoolSdkAntiAddiction.userTypeOf("1990-05-06", today));
		// An empty birthday, as before any check has passed, gives the guest type.
		assertEquals("游客", PoolSdkAntiAddiction.userTypeOf("", today));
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
		// Runs at most 100 rounds of about 20 ms. It stops once a pay page was started, a new 1009
		// refusal was logged, or a failure came back; idling the looper runs what the SDK posted.
		for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null && !refused()
				&& results.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Delivers anything posted during the last sleep before the result is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Unlike peek, getNext takes the started activity off the queue, so the next pays call
		// starts with it empty.
		return shadowOf(activity).getNextStartedActivity() != null;
	}

	/**
	 * How many 1009 refusals earlier assertions already consumed; refused() reports only a log
	 * line beyond these.
	 */
	private int refusals = 0;

	private boolean refused() {
		return org.robolectric.shadows.ShadowLog.getLogsForTag("ixx").stream()
				.filter(log -> log.msg.startsWith("poolSdkCallBack 1009 ")).count() > refusals;
	}

	private void assertRefused(String amount, String msg) throws Exception {
		assertFalse(pays(amount));
		assertTrue(calledBack(1009, msg));
		// Counted only after the check, so the next pays call waits for a refusal of its own.
		refusals++;
	}

	@Test
	public void payLimitsFollowTheRealNameCheck() throws Exception {
		// Sets up an open id and an earlier paid order of 180 for u1, so the limits below are
		// tried with a payment already on the server.
		PoolSdkAntiAddiction.userAntiAddictionOpenID = "1_u1";
		server.markPaid(server.createOrder("u1", 180, "earlier"));
		PoolSdkHelper.startAntiAddiction(activity);
		assertEquals("游客", PoolSdkAntiAddiction.UserAntiAddictionType);
		assertRefused("1", PoolSDKCode.HitMsg$游客无法充值$);
		assertEquals("未成年小于8岁", realName(bornYearsAgo(7)));
		assertRefused("1", PoolSDKCode.HitMsg$未成年小于8岁无法充值$);
		assertEquals("未成年8到16岁", realName(bornYearsAgo(10)));
		// For the 8 to 16 band, 20 passes while 21 and 51 are refused.
		assertRefused("21", PoolSDKCode.HitMsg$未成年8到16岁充值提示$);
		assertRefused("51", PoolSDKCode.HitMsg$未成年8到16岁充值提示$);
		assertTrue(pays("20"));
		assertEquals("未成年16到18岁", realName(bornYearsAgo(17)));
		// For the 16 to 18 band, the edge is between 100 and 101.
		assertRefused("101", PoolSDKCode.HitMsg$未成年16到18岁充值提示$);
		assertTrue(pays("100"));
		assertEquals("成年", realName(bornYearsAgo(30)));
		// Index 3 is the fourth check, the 30-year-old one, which passed with code 1; index 4 is
		// the check for "123".
		assertTrue(answers.get(3).contains("\"code\":1"));
		// a refused check keeps the type that the last passed one gave
		assertEquals("成年", realName("123"));
		assertTrue(answers.get(4).contains("\"code\":0"));
		assertTrue(pays("1000"));
	}

	@Test
	public void failedMonthQueryLetsPayGoOn() throws Exception {
		realName(bornYearsAgo(10));
		// With the server gone, the test expects no refusal and no pay page, but one onPayFailed
		// whose message starts with the ConnectException for custom c10.
		server.stop();
		assertFalse(pays("10"));
		assertTrue(results.toString(), results.size() == 1 && results.get(0).startsWith("c10 java.net.ConnectException"));
	}

	@Test
	public void guestPlayTimeLimit() {
		PoolSdkHelper.startAntiAddiction(activity);
		// Only looper time advances, so the 1008 guest callback is pinned to between 59 and 61
		// minutes of play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
		assertFalse(calledBack(1008, PoolSDKCode.HitMsg$游客登录满1小时$));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertTrue(calledBack(1008, PoolSDKCode.HitMsg$游客登录满1小时$));
	}
}
