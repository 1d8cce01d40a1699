/*
 * Back button handler for the theme list: it finishes the activity without setting a result or
 * playing the custom animation.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

final class ThemeListBackListener implements View.OnClickListener {
	final ThemeListActivity activity;

	ThemeListBackListener(ThemeListActivity paramThemeListActivity) {
		this.activity = paramThemeListActivity;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
