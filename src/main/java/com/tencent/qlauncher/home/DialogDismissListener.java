/*
 * On confirm, dismisses the test theme dialog it was given.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.qlauncher.widget.dialog.DialogConfirmCallback;

final class DialogDismissListener implements DialogConfirmCallback {
    final LauncherUI home;
    final ConfirmDialog testThemeDialog;

    DialogDismissListener(LauncherUI launcherUI, ConfirmDialog confirmDialog) {
        this.home = launcherUI;
        this.testThemeDialog = confirmDialog;
    }

    public final void onConfirm() {
        // Checks for a null dialog and for one that is no longer showing before dismissing, so
        // repeated confirms do nothing extra.
        if ((testThemeDialog != null) && (testThemeDialog.isShowing())) {
            testThemeDialog.dismiss();
        }
    }
}
