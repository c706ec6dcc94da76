/*
 * Starts the game's activity by initialising PoolSdkHelper with this activity, a logging callback
 * and the saved state. It then forwards each Android lifecycle, intent, activity result,
 * configuration, saved-state, focus and permission callback to the PoolSdkHelper method of the
 * same name. Every override runs the Activity's own handling first and the helper call second, so
 * the framework has finished its part before the SDK sees the event.
 */
package com.dradavik.ixx;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkHelper;

/**
 * The game's start: initialises PoolSDK and hands every lifecycle call on to PoolSdkHelper.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved state, null on a first start, is passed on as well. The listener only writes
		// each code and message to the log under the tag ixx.
		PoolSdkHelper.init(this, new PoolSDKCallBackListener() {
			@Override
			public void poolSdkCallBack(int code, String msg) {
				Log.i("ixx", "poolSdkCallBack " + code + " " + msg);
			}
		}, savedInstanceState);
	}

	/**
	 * The overrides below keep one pattern: super first, then the matching PoolSdkHelper call with
	 * the same arguments.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		PoolSdkHelper.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PoolSdkHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PoolSdkHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PoolSdkHelper.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PoolSdkHelper.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PoolSdkHelper.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PoolSdkHelper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PoolSdkHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PoolSdkHelper.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PoolSdkHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PoolSdkHelper.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PoolSdkHelper.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Unlike the other forwards, this one also passes the activity itself.
		PoolSdkHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
