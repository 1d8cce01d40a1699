package com.tencent.tms.qlauncher.compatibility.view;

import android.view.View;

/**
 * Name under which the workspace resets its views; the work is {@link ViewHelper#reset(View)}.
 */
public final class ViewCompatHelper {
	private ViewCompatHelper() {
	}

	public static void reset(View view) {
		ViewHelper.reset(view);
	}
}
