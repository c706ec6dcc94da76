/*
 * Called once by PoolSplashView when the splash time is over.
 */
package com.sybevio.app.sdk.framework;

public interface PoolSplashListener {
	void onFinish();
}
