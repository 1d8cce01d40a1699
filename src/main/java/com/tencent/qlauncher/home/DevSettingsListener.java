/*
 * Handles the developer-settings confirm dialog. Both buttons dismiss it, and confirming also
 * opens a settings screen chosen by the developer-mode flag.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.widget.dialog.ActionDialog;
import com.tencent.qlauncher.widget.dialog.ConfirmDialogListener;
import com.tencent.tms.system.AppFlags;
import com.tencent.tms.system.SystemSettings;

final class DevSettingsListener implements ConfirmDialogListener {

    public DevSettingsListener(LauncherUI launcherUI, ActionDialog actionDialog) {
        this.home = launcherUI;
        this.dialog = actionDialog;
    }

    final LauncherUI home;
    final ActionDialog dialog;

    public final void onCancel() {
        dialog.dismiss();
    }

    public final void onConfirm() {
        dialog.dismiss();

        // Outside dev mode the action comes from SystemSettings; in dev mode the standard Android
        // application-development settings action is used. Both go through startActivitySafely
        // with the same arguments.
        if (!AppFlags.devMode) {
            Launcher launcher = home.launcher;
            String action = SystemSettings.getInstance().getDevSettingsAction();
            launcher.startActivitySafely(new Intent(action), null, true);
        } else {
            home.launcher.startActivitySafely(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"), null, true);
        }
    }
}
