// Stand-in for Umeng's analytics SDK (an outside tracking service): it only logs, under the tag
// "UMeng", what it would send.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.i("UMeng", "MobclickAgent onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("UMeng", "MobclickAgent onPause " + context.getClass().getSimpleName());
	}
}
