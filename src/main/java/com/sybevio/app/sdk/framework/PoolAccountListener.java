/*
 * Callback for an account switch, carrying a custom text.
 */
package com.sybevio.app.sdk.framework;

public interface PoolAccountListener {
	void onSwitchAccount(String custom);
}
