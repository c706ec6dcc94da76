/*
 * Checks paying from the game's side. pay creates an order on the local server before opening the
 * YouaiSDK pay page, and a refused order fails with the server's message. paymentSuccess checks
 * each listed order, reporting paid ones as success and unpaid ones as failed. Destroying the
 * activity cancels pending checks, and an Alipay answer ends up on the pay result page.
 */
package com.dradavik.ixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.zaltaro.sdk.YouaiSDK;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * PoolSdkHelper.pay → order on the server → YouaiSDK pay page; paymentSuccess → pay check.
 */
public class PayTest extends SdkTestCase {
	/**
	 * Each callback adds one line, "success custom" or "failed custom msg", so order and content
	 * are compared as plain strings.
	 */
	final List<String> results = new CopyOnWriteArrayList<>();

	final PoolPayListener listener = new PoolPayListener() {
		@Override
		public void onPaySuccess(String custom) {
			results.add("success " + custom);
		}

		@Override
		public void onPayFailed(String custom, String msg) {
			results.add("failed " + custom + " " + msg);
		}
	};

	static PoolPayInfo payInfo(String amount) {
		PoolPayInfo info = new PoolPayInfo();
		info.setAmount(amount);
		info.setExchange("10");
		info.setServerID("s1");
		info.setServerName("server one");
		info.setRoleName("hero");
		info.setProductName("gems");
		info.setCustom("cp_order_7");
		return info;
	}

	@Test
	public void payCreatesOrderThenOpensPayPage() throws Exception {
		PoolSdkHelper.pay(payInfo("6"), listener);
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		String payUrl = loadedUrl(startedYouaiSDK(activity));
		assertTrue(payUrl, payUrl.startsWith("http://127.0.0.1:18080/static/sdk/pay.html#"));
		// Amount 6 with exchange 10 gives amount=60 in the page url. Analytics logs money 6.0,
		// number 1 and price 60.0.
		assertTrue(payUrl, payUrl.contains("#amount=60&") && payUrl.contains("&callback=Q1&") && payUrl.contains("&sign="));
		assertTrue(logged("UMeng", "UMGameAgent pay money=6.0 item=gems number=1 price=60.0 source=2"));
	}

	@Test
	public void refusedOrderFailsPay() throws Exception {
		// The server refuses amount 0. Its message reaches onPayFailed together with the custom,
		// and no page opens.
		PoolSdkHelper.pay(payInfo("0"), listener);
		await(() -> !results.isEmpty());
		assertEquals("failed cp_order_7 amount must be a positive whole number", results.get(0));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// outside a Chinese locale the loading message is the English one
		assertEquals("create order...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void paymentSuccessConfirmsEachOrder() throws Exception {
		String unpaid = server.createOrder("u1", 6, "c_unpaid");
		String paid = server.createOrder("u1", 6, "c_paid");
		server.markPaid(paid);
		PoolSdkHelper.setPayListener(listener);
		// The empty string yields no result. The JSON array names one unpaid and one paid order,
		// and their results arrive in list order after the main looper moves 1500 ms.
		PoolSdkHelper.paymentSuccess(activity, "");
		PoolSdkHelper.paymentSuccess(activity, "[\"" + unpaid + "\",\"" + paid + "\"]");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		await(() -> results.size() == 2);
		assertEquals(List.of("failed c_unpaid not paid", "success c_paid"), results);
	}

	@Test
	public void destroyStopsOrderConfirm() throws Exception {
		String paid = server.createOrder("u1", 6, "c_paid");
		server.markPaid(paid);
		PoolSdkHelper.setPayListener(listener);
		PoolSdkHelper.paymentSuccess(activity, "[\"" + paid + "\"]");
		// Destroy comes right after paymentSuccess. Then 3 s of looper time and a real 300 ms
		// pause must still leave no result, so pending checks stop with the activity.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isEmpty());
	}

	@Test
	public void alipayAnswerReachesPayResultPage() throws Exception {
		YouaiSDK.share(1, null, activity);
		YouaiSDK page = startedYouaiSDK(activity);
		shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), "sdk://alipay?order=1");
		assertFalse(page.isFinishing());
		await(() -> loadedUrl(page).startsWith("javascript:"));
		assertTrue(loadedUrl(page), loadedUrl(page).contains("Core.Data.success_msg='用户中途取消'"));
	}
}
