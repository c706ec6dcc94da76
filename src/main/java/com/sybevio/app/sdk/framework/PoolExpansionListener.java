/*
 * Callback for an expansion call's success, carrying a custom text.
 */
package com.sybevio.app.sdk.framework;

public interface PoolExpansionListener {
	void onSuccess(String custom);
}
