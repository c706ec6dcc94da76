/*
 * Callback for a finished logout.
 */
package com.sybevio.app.sdk.framework;

public interface PoolLogoutListener {
	void onLogoutSuccess();
}
