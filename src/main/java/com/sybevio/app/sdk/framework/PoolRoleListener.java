/*
 * Callback for a role data call's success, carrying a custom text.
 */
package com.sybevio.app.sdk.framework;

public interface PoolRoleListener {
	void onRoleDataSuccess(String custom);
}
