package com.zaltaro.sdk;

import android.content.Intent;

/**
 * Receives the YouaiSDK's results: actionCode is one of YouaiSDK's *_CODE values, intent carries
 * the page's parameters (null for init).
 */
public interface YouaiSDKEventsListener {
	/**
	 * Match actionCode before reading the intent, because each page puts different extras in it.
	 */
	public void onEventDispatch(int actionCode, Intent intent);
}
