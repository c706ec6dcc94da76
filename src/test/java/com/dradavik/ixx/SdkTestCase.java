package com.dradavik.ixx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaltaro.sdk.YouaiSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Every test runs the app as its start does: the host creates PoolSDKApplication, then
 * MainActivity, against the stand-in server on the port that the config assets name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	protected File staticDir;
	protected StandInServer server;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() throws Exception {
		// Log lines also go to stdout, in addition to the store that logged() reads.
		ShadowLog.stream = System.out;
		staticDir = Files.createTempDirectory("static").toFile();
		// Port 18080 must match the address named in the config assets.
		server = new StandInServer(18080, staticDir);
		// setup runs create, start and resume, so every test body starts after init has run.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the UI thread's work until the condition holds, for 10 s at most. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// 500 tries of 20 ms, about 10 s in total. The looper is idled on each try so posted UI
		// work runs while background threads finish.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final idle and check, so a condition met on the last try still passes.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** Whether a log line of that tag holds the text. */
	protected static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	/** The game's init listener in MainActivity logs every poolSdkCallBack under "ixx". */
	protected static boolean calledBack(int code, String msg) {
		return logged("ixx", "poolSdkCallBack " + code + " " + msg);
	}

	/** Builds the YouaiSDK page that the activity started last. */
	protected static YouaiSDK startedYouaiSDK(Activity from) {
		// Takes the intent off the shadow's queue, so each started page can be read only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(YouaiSDK.class, intent).setup().get();
	}

	protected static WebView webView(Activity activity) {
		// Searches depth-first and returns the first WebView found, or null when there is none.
		return findWebView(activity.getWindow().getDecorView());
	}

	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static String loadedUrl(Activity youaiSdk) {
		return shadowOf(webView(youaiSdk)).getLastLoadedUrl();
	}
}
