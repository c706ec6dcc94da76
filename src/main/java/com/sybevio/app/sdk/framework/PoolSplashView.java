/*
 * Covers the activity with a blue full-screen view for a fixed time, then removes it and hands
 * control back through PoolSplashListener. Without the splash flag, the listener runs
 * synchronously inside the call.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * 启动页: when PoolSdkHelper.needShowThirdSdkSplash, a plain full-screen placeholder shows for
 * PoolSdkHelper.thirdSdkSplashShowTime ms before onFinish; otherwise onFinish comes at once.
 */
public class PoolSplashView {

	public void showSplashView(Activity activity, final PoolSplashListener listener) {
		if (!PoolSdkHelper.needShowThirdSdkSplash) {
			listener.onFinish();
			return;
		}
		final View splash = new View(activity);
		splash.setBackgroundColor(Color.rgb(0, 153, 204));
		activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The handler on the main looper runs the removal and onFinish on the UI thread after
		// thirdSdkSplashShowTime ms. FrameworkTest's splash test moves this clock forward to see
		// the init callback arrive.
		new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) splash.getParent()).removeView(splash);
				listener.onFinish();
			}
		}, PoolSdkHelper.thirdSdkSplashShowTime);
	}
}
