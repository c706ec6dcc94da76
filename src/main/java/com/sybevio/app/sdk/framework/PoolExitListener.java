/*
 * Callback telling the game to exit.
 */
package com.sybevio.app.sdk.framework;

public interface PoolExitListener {
	void onExitGame();
}
