/*
 * Shows download progress on the detail screen. Each message's arg1 is taken as the progress
 * value, whatever its what code, and written both as formatted text and to the progress bar.
 */
package com.tencent.qlauncher.theme.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ThemeDetailProgressHandler extends Handler {
	final ThemeDetailActivity activity;

	ThemeDetailProgressHandler(ThemeDetailActivity paramThemeDetailActivity, Looper paramLooper) {
		super(paramLooper);
		this.activity = paramThemeDetailActivity;
	}

	public final void handleMessage(Message paramMessage) {
		int progress = paramMessage.arg1;
		activity.progressText.setText(activity.formatProgress(progress));
		activity.progressBar.setProgress(progress);
	}
}
