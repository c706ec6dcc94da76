/*
 * WebView subclass whose setRadius both sizes the view for a LinearLayout parent and clips its
 * drawing to a rounded rectangle.
 */
package com.zaltaro.sdk;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * 登录窗口: a WebView of a given size with rounded corners.
 */
public class CusWebView extends WebView {

	public CusWebView(Context context) {
		super(context);
	}

	public void setRadius(int width, int height, final int radius) {
		// These layout params only take effect when the parent is a LinearLayout.
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				// The outline reads the view's current size each time, so the corners follow later
				// resizes, not only the size passed in.
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
			}
		});
		setClipToOutline(true);
	}
}
