/*
 * Confirm and cancel handler for an apply dialog on the theme detail screen; cancel only
 * dismisses. Confirm runs the same delete-then-apply-from-local-path sequence as
 * ThemeDetailApplyDialogListener. It also logs a second stat event and a counter after the apply
 * call, before the activity is finished and the dialog dismissed.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.qlauncher.widget.dialog.DialogActionListener;

final class ThemeDetailApplyWithStatsDialogListener implements DialogActionListener {
	final ThemeDetailActivity activity;
	final ConfirmDialog dialog;

	ThemeDetailApplyWithStatsDialogListener(ThemeDetailActivity paramThemeDetailActivity,
			ConfirmDialog paramDialog) {
		this.activity = paramThemeDetailActivity;
		this.dialog = paramDialog;
	}

	@Override
	public final void onConfirm() {
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_522",
				String.valueOf(this.activity.themeInfo.id));
		// The id and the local path are both read from the activity's themeInfo, so it must be set
		// before the dialog is confirmed.
		ThemeDataManager.getInstance().deleteTheme(this.activity.themeInfo.id);
		ThemeApplier.applyThemeFromPath(this.activity.themeInfo.localPath);
		StatReporter.reportEvent("QLAUNCHER_WIFI_RECORD_850",
				String.valueOf(this.activity.themeInfo.id));
		StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_851");
		this.activity.finishWithAnimation();
		this.dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		this.dialog.dismiss();
	}
}
