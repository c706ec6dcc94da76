/*
 * Login result callback: the filled PoolLoginInfo on success, otherwise an error text.
 */
package com.sybevio.app.sdk.framework;

public interface PoolLoginListener {
	void onLoginSuccess(PoolLoginInfo poolLoginInfo);

	void onLoginFailed(String errorMsg);
}
