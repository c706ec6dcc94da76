package com.dradavik.ixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.sybevio.app.sdk.framework.PoolUtils;
import com.zaltaro.sdk.YouaiSDK;

import java.net.InetSocketAddress;

import org.junit.Test;

/**
 * PoolSdkHelper.login → YouaiSDK login page → sdk://login → login check on the server → game.
 */
public class LoginTest extends SdkTestCase {
	/**
	 * Written by the listener and polled by await on the test thread, hence volatile.
	 */
	private volatile PoolLoginInfo loggedIn;
	private volatile String failed;

	private final PoolLoginListener listener = new PoolLoginListener() {
		@Override
		public void onLoginSuccess(PoolLoginInfo poolLoginInfo) {
			loggedIn = poolLoginInfo;
		}

		@Override
		public void onLoginFailed(String errorMsg) {
			failed = errorMsg;
		}
	};

	/** Logs in and lets the page end on the given sdk:// url; returns the page. */
	private YouaiSDK loginWith(String pageResult) {
		PoolSdkHelper.login("game_custom", listener);
		YouaiSDK page = startedYouaiSDK(activity);
		shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), pageResult);
		return page;
	}

	@Test
	public void loginReachesGameWithServerAnswer() throws Exception {
		YouaiSDK page = loginWith("sdk://login?open_id=u1&login_key=k1&token=t1&timestamp=123");
		String loginUrl = loadedUrl(page);
		assertTrue(loginUrl, loginUrl.startsWith("http://127.0.0.1:18080/static/sdk/login.html#"));
		assertTrue(loginUrl, loginUrl.contains("app_id=10001&") && loginUrl.contains("&sign="));
		assertTrue(page.isFinishing());
		await(() -> loggedIn != null);
		assertEquals("u1", loggedIn.getOpenID());
		assertEquals("123", loggedIn.getTimestamp());
		// serverSign is the MD5 of open_id, timestamp and token joined by "|", here "u1|123|t1".
		assertEquals(PoolUtils.getMD5Hex("u1|123|t1"), loggedIn.getServerSign());
		assertEquals("game_custom", loggedIn.getCustom());
		assertEquals("chat_u1", activity.getSharedPreferences("SHARE_APP_TAG", 0).getString("CHAT_LOG", null));

		// the saved open_id goes back out unchanged on the next login
		PoolSdkHelper.login("again", listener);
		String next = loadedUrl(startedYouaiSDK(activity));
		assertTrue(next, next.contains("&login_key=k1&") && next.contains("&open_id=u1&"));
	}

	@Test
	public void refusedCheckFailsLogin() throws Exception {
		// An empty token makes the server refuse the check. onLoginFailed gets "loginCheckFailed|"
		// plus the server's reason, and a login_check_failed report follows.
		loginWith("sdk://login?open_id=u1&token=&timestamp=123");
		await(() -> failed != null);
		assertEquals("loginCheckFailed|sign is empty", failed);
		await(() -> server.reports.stream().anyMatch(r -> r.optString("type").equals("login_check_failed")));
	}

	@Test
	public void answerThatIsNotJsonFailsLogin() throws Exception {
		// The local server is replaced on the same port by one answering "<html>". The check's
		// JSON parse then fails, and the exception text reaches onLoginFailed.
		server.stop();
		HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
		html.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 6);
			exchange.getResponseBody().write("<html>".getBytes());
			exchange.close();
		});
		html.start();
		try {
			loginWith("sdk://login?open_id=u1&token=t1&timestamp=123");
			await(() -> failed != null);
			assertTrue(failed, failed.startsWith("loginCheckFailed|org.json.JSONException"));
		} finally {
			html.stop(0);
		}
	}
}
