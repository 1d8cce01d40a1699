/*
 * Starts at most one ThemeApplyTask per activity at a time: a run while the activity's applyTask
 * is non-null does nothing.
 */
package com.tencent.qlauncher.theme.ui;

final class ThemeDetailApplyStarter implements Runnable {
	final ThemeDetailActivity activity;

	ThemeDetailApplyStarter(ThemeDetailActivity paramThemeDetailActivity) {
		this.activity = paramThemeDetailActivity;
	}

	public final void run() {
		if (this.activity.applyTask == null) {
			this.activity.applyTask = new ThemeApplyTask(this.activity);
			this.activity.applyTask.executeOnThreadPool(new Void[0]);
		}
	}
}
