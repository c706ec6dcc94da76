/*
 * Keeps at most one loading dialog in a static field. Showing a dialog first dismisses any open
 * one, and dismissing clears the field even if the dismiss call throws.
 */
package com.sybevio.app.sdk.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载框; dismiss may be called from any thread and runs on the UI thread.
 */
public class PoolSdkDialog {
	private static ProgressDialog loadingDialog;

	public static void showLoadingDialog(Context context, String msg) {
		dismiss();
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(msg);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void dismissLoadingDialog() {
		// A fresh main-looper handler on each call lets background threads close the dialog.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	private static void dismiss() {
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				PoolSdkLog.logError("dismiss loading dialog error", e);
			}
			loadingDialog = null;
		}
	}
}
