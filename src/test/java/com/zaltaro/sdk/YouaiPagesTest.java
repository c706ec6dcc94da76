/*
 * Tests the pages that YouaiSDK's share, forum, kefu, open_url and log calls open, and how each
 * page's WebViewClient, keys and JavaScript bridge act on what its web content asks. Each test
 * starts logged in through values stored in shared preferences and opens a page with a static
 * YouaiSDK call. It then takes the started activity with startedYouaiSDK and checks the loaded
 * URL, the codes dispatched to the listener, the preferences and the started intents.
 */
package com.zaltaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradavik.ixx.SdkTestCase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The YouaiSDK pages that the channel opens, and what their web content asks of the activity.
 */
public class YouaiPagesTest extends SdkTestCase {
	final List<String> dispatched = new CopyOnWriteArrayList<>();
	/**
	 * Records "code action_code", or the code and a trailing space when the intent is null, e.g.
	 * "10010 ".
	 */
	final YouaiSDKEventsListener listener = (code, intent) -> dispatched.add(code + " "
			+ (intent == null ? "" : intent.getIntExtra("action_code", 0)));

	@Before
	public void loggedIn() {
		// commit writes synchronously, so the pages opened next already see open_id u1 and
		// login_key k1.
		activity.getSharedPreferences("youai_sdk", 0).edit().putString("open_id", "u1").putString("login_key", "k1")
				.commit();
	}

	@Test
	public void pagesOpenWithSignedParams() throws Exception {
		YouaiSDK.share(1, listener, activity);
		YouaiSDK sharePage = startedYouaiSDK(activity);
		String share = loadedUrl(sharePage);
		// file pages, as unzipped to shared storage, get no access to other origins
		assertFalse(webView(sharePage).getSettings().getAllowUniversalAccessFromFileURLs());
		// The page comes from the served sdk folder, with its parameters after "#", including the
		// open id stored in loggedIn.
		assertTrue(share, share.startsWith("http://127.0.0.1:18080/static/sdk/share.html#") && share.contains("&open_id=u1&"));
		YouaiSDK.forum(1, listener, activity);
		String forum = loadedUrl(startedYouaiSDK(activity));
		assertTrue(forum, forum.startsWith("http://127.0.0.1:18080/static/sdk/center.html#") && forum.contains("&mod=topic_list&"));
		YouaiSDK.kefu(1, listener, activity);
		String kefu = loadedUrl(startedYouaiSDK(activity));
		assertTrue(kefu, kefu.startsWith("http://127.0.0.1:18080/static/sdk/center.html#") && kefu.contains("&mod=kefu_list&"));
		YouaiSDK.open_url("abc");
		String weixin = loadedUrl(startedYouaiSDK(activity));
		// open_url's argument becomes the code parameter of the WeChat auth URL.
		assertTrue(weixin, weixin.startsWith("http://127.0.0.1:18080/user/auth2/weixin?") && weixin.contains("&code=abc&"));
		YouaiSDK.log(1, "level_up", 5L, "boss", activity);
		// The log call also opens a page; the wait ends once the server has stored a /service/log
		// query.
		startedYouaiSDK(activity);
		await(() -> !server.logs.isEmpty());
		// The expected fragment has data, key and remark adjacent in name order, with the long 5
		// written as "5".
		assertTrue(server.logs.get(0), server.logs.get(0).contains("log_data=5&log_key=level_up&log_remark=boss&"));
	}

	@Test
	public void pageCommands() throws Exception {
		YouaiSDK.share(1, listener, activity);
		YouaiSDK page = startedYouaiSDK(activity);
		WebView wv = webView(page);
		WebViewClient client = shadowOf(wv).getWebViewClient();
		// Returning true means the client handles the URL itself and the web view does not load
		// it.
		for (String url : new String[] { "sdk://exit", "sdk://error", "sdk://changeServer?url=http://127.0.0.1:18081",
				"sdk://weixin?a=1", "sdk://qq_login", "sdk://weixinlogin?state=9", "sdk://finishLoad" }) {
			assertTrue(url, client.shouldOverrideUrlLoading(wv, url));
		}
		// Of the seven commands, only two reach the listener, in this order.
		assertEquals(List.of("-1001 1003", "-1000 0"), dispatched);
		// changeServer stores its url parameter as server_url.
		assertEquals("http://127.0.0.1:18081", page.getSharedPreferences("youai_sdk", 0).getString("server_url", null));
		// weixinlogin keeps its whole query string, not just the state value.
		assertEquals("state=9", YouaiSDK.weixin_login_strparams);
		assertEquals(View.VISIBLE, wv.getVisibility());

		// The sms command shows a dialog naming the number.
		assertTrue(client.shouldOverrideUrlLoading(wv, "sdk://sms?phone=10086&text=hi"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("10086"));
		assertTrue(client.shouldOverrideUrlLoading(wv, "sdk://open?url=https://127.0.0.1:18080/news"));
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https://127.0.0.1:18080/news", view.getAction() + " " + view.getDataString());
		// For a plain sms: URI, the body query becomes the sms_body extra.
		assertTrue(client.shouldOverrideUrlLoading(wv, "sms:10086?body=hi"));
		assertEquals("hi", shadowOf(page).getNextStartedActivity().getStringExtra("sms_body"));
		assertTrue(client.shouldOverrideUrlLoading(wv, "tel:10086"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
		assertTrue(client.shouldOverrideUrlLoading(wv, "weixin://wap/pay"));
		assertEquals("请先安装微信再操作", ShadowToast.getTextOfLatestToast());
		// An alipays link is passed on in an intent with the same data.
		assertTrue(client.shouldOverrideUrlLoading(wv, "alipays://platformapi/startapp"));
		assertEquals("alipays://platformapi/startapp", shadowOf(page).getNextStartedActivity().getDataString());

		// a page of another site is not obeyed
		wv.loadUrl("https://news.example.org/page.html");
		// The command is still consumed, so the web view does not load it, yet the dispatched
		// codes and the stored open id stay as they were.
		assertTrue(client.shouldOverrideUrlLoading(wv, "sdk://login?open_id=u9&login_key=k9"));
		assertEquals(List.of("-1001 1003", "-1000 0"), dispatched);
		assertEquals("u1", page.getSharedPreferences("youai_sdk", 0).getString("open_id", null));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot's PNG goes through ImageDecoder
	public void keysAndJavascriptBridge() throws Exception {
		YouaiSDK.kefu(1, listener, activity);
		YouaiSDK page = startedYouaiSDK(activity);
		// The menu key is turned into a javascript: call to Core.menu in the page.
		page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals("javascript:Core.menu()", loadedUrl(page));
		// The back key dispatches -1001 with action 1005 and finishes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(List.of("-1001 1005"), dispatched);
		assertTrue(page.isFinishing());

		// The bridge is registered under "android"; its methods are called by name through
		// reflection, as page script would.
		Object bridge = shadowOf(webView(page)).getJavascriptInterface("android");
		bridge.getClass().getMethod("updateOpenidLoginkey", String.class, String.class).invoke(bridge, "u2", "k2");
		// The bridge writes to the "youai_msdk" file, not the "youai_sdk" file set in loggedIn.
		assertEquals("u2", page.getSharedPreferences("youai_msdk", 0).getString("open_id", null));
		bridge.getClass().getMethod("facebookLogin").invoke(bridge);
		bridge.getClass().getMethod("googleLogin").invoke(bridge);
		// Both logins dispatch with a null intent, hence the trailing space.
		assertEquals(List.of("-1001 1005", "10010 ", "10011 "), dispatched);
		bridge.getClass().getMethod("screenShot").invoke(bridge);
		List<Intent> broadcasts = shadowOf(page.getApplication()).getBroadcastIntents();
		// The screenshot's last broadcast asks the media scanner to scan the saved file.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
	}
}
