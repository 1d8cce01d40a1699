/*
 * Handles the two buttons of an apply confirmation dialog on the theme detail screen. Cancel only
 * dismisses the dialog. Confirm logs a stat event, deletes the theme by id through the data
 * manager, applies the theme from its local path, then closes the activity with its animation
 * before dismissing.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.qlauncher.widget.dialog.DialogActionListener;

final class ThemeDetailApplyDialogListener implements DialogActionListener {
	final ThemeDetailActivity activity;
	final ConfirmDialog dialog;

	ThemeDetailApplyDialogListener(ThemeDetailActivity paramThemeDetailActivity,
			ConfirmDialog paramDialog) {
		this.activity = paramThemeDetailActivity;
		this.dialog = paramDialog;
	}

	@Override
	public final void onCancel() {
		this.dialog.dismiss();
	}

	@Override
	public final void onConfirm() {
		StatReporter.reportEvent(
				"QLAUNCHER_WIFI_RECORD_522",
				String.valueOf(this.activity.themeInfo.id)
		);
		ThemeDataManager.getInstance().deleteTheme(this.activity.themeInfo.id);
		ThemeApplier.applyThemeFromPath(this.activity.themeInfo.localPath);
		this.activity.finishWithAnimation();
		this.dialog.dismiss();
	}
}
