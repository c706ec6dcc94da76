/*
 * Callbacks get the package name of an installed or removed app.
 */
package com.zaltaro.sdk;

public interface ReceiverListener {

	public void onInstalled(final String packageName);

	public void onRemoved(final String packageName);
}
