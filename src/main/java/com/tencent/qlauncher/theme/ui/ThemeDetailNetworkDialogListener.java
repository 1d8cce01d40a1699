/*
 * Handles the checkbox dialog shown before a theme download. Both buttons save the checkbox state
 * under the no-alert preference key. Confirm then starts the download, while cancel puts back the
 * action button label and allows a download again.
 */
package com.tencent.qlauncher.theme.ui;

import com.tencent.qlauncher.widget.dialog.CheckBoxDialog;
import com.tencent.qlauncher.widget.dialog.DialogActionListener;
import com.tencent.settings.SettingsManager;

final class ThemeDetailNetworkDialogListener implements DialogActionListener {
	final ThemeDetailActivity activity;
	final CheckBoxDialog dialog;

	ThemeDetailNetworkDialogListener(ThemeDetailActivity paramThemeDetailActivity, CheckBoxDialog paramDialog) {
		this.activity = paramThemeDetailActivity;
		this.dialog = paramDialog;
	}

	@Override
	public final void onConfirm() {
		// Saving before acting means the choice is kept whichever button is pressed.
		SettingsManager.getInstance().preferences.putBoolean("theme_network_no_alert", this.dialog.isChecked());

		this.activity.startDownload();
		this.dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		SettingsManager.getInstance().preferences.putBoolean("theme_network_no_alert", this.dialog.isChecked());

		String str = this.activity.getButtonLabel();
		this.activity.actionButton.setText(str);
		ThemeDetailActivity.setDownloadAllowed(this.activity, true);
		this.dialog.dismiss();
	}
}
