/*
 * Dismiss handler that writes the check dialog's checkbox state to the theme_network_no_alert
 * preference, so the choice is saved whenever that dialog is dismissed, not only on confirm.
 */
package com.tencent.qlauncher.beautify;

import android.content.DialogInterface;

import com.tencent.qlauncher.widget.dialog.CheckDialog;
import com.tencent.settings.SettingsManager;

final class ThemeNoAlertDismissListener implements DialogInterface.OnDismissListener {
    final CheckDialog dialog;
    final ThemeOnLineFragment fragment;

    ThemeNoAlertDismissListener(ThemeOnLineFragment fragment, CheckDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Reads the checkbox from the captured CheckDialog, not from the dialogInterface argument.
        SettingsManager.getInstance().preferences.putBoolean("theme_network_no_alert", dialog.isChecked());
    }
}
