/*
 * Clears the launcher's folder dialog reference once the dialog is dismissed, whatever the cause.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class FolderDismissListener implements DialogInterface.OnDismissListener {
    final LauncherUI home;

    FolderDismissListener(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    public final void onDismiss(DialogInterface dialog) {
        home.setFolderDialog(null);
    }
}
