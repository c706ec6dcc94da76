// Stand-in for Umeng's game analytics (an outside tracking service, not served): it only logs,
// under the tag "UMeng", what it would send.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	public static void init(Context context) {
		Log.i("UMeng", "UMGameAgent init " + context.getPackageName());
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.i("UMeng", "UMGameAgent pay money=" + money + " item=" + item + " number=" + number + " price=" + price
				+ " source=" + source);
	}

	public static void setPlayerLevel(int level) {
		Log.i("UMeng", "UMGameAgent setPlayerLevel " + level);
	}

	public static void onResume(Context context) {
		Log.i("UMeng", "UMGameAgent onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("UMeng", "UMGameAgent onPause " + context.getClass().getSimpleName());
	}
}
