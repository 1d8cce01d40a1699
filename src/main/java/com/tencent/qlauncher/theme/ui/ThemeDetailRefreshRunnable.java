/*
 * Re-runs the detail screen's preview refresh with the theme's preview paths, read when the
 * runnable runs rather than when it is created.
 */
package com.tencent.qlauncher.theme.ui;

final class ThemeDetailRefreshRunnable implements Runnable {
	final ThemeDetailActivity activity;

	ThemeDetailRefreshRunnable(ThemeDetailActivity paramThemeDetailActivity) {
		this.activity = paramThemeDetailActivity;
	}

	public final void run() {
		ThemeDetailActivity.refreshPreview(this.activity, this.activity.themeInfo.previewPaths);
	}
}
