package com.zaltaro.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A full-screen window does not resize for the soft keyboard: this sizes the content to the
 * visible frame, so the login page stays above the keyboard.
 */
public class AndroidBug5497Workaround {
	private final View mChildOfContent;
	private int usableHeightPrevious;

	/**
	 * Call this after setContentView, because the first child of the content frame must already
	 * exist.
	 */
	public static void assistActivity(Activity activity) {
		// The instance stays alive through the layout listener it registers, so no reference is
		// kept.
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
	}

	private void possiblyResizeChildOfContent() {
		Rect visible = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(visible);
		// For example, a 1920 px visible frame that shrinks to 1100 px when the keyboard opens
		// gives the child a height of 1100.
		int usableHeightNow = visible.bottom - visible.top;
		// Height 0 is skipped because the window is not laid out yet. The change check matters
		// because requestLayout fires this listener again, and without it the layout would repeat.
		if (usableHeightNow > 0 && usableHeightNow != usableHeightPrevious) {
			ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
			params.height = usableHeightNow;
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
