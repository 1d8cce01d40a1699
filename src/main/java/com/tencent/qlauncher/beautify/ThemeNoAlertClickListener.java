/*
 * Confirm handler for the network-alert check dialog: it saves the dialog's checkbox state under
 * the theme_network_no_alert preference and then dismisses the dialog.
 */
package com.tencent.qlauncher.beautify;

import com.tencent.qlauncher.widget.dialog.CheckDialog;
import com.tencent.qlauncher.widget.dialog.DialogConfirmCallback;
import com.tencent.settings.SettingsManager;

final class ThemeNoAlertClickListener implements DialogConfirmCallback {
  final CheckDialog dialog;
  final ThemeOnLineFragment fragment;
  ThemeNoAlertClickListener(ThemeOnLineFragment fragment, CheckDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  @Override
  public final void onConfirm() {
    SettingsManager.getInstance().preferences.putBoolean("theme_network_no_alert", dialog.isChecked());
    dialog.dismiss();
  }
}
