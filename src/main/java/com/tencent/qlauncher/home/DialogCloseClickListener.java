/*
 * Closes the pattern dialog and drops the first pattern entered, so the next setup starts again
 * from its first entry.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DialogCloseClickListener implements View.OnClickListener {
    DialogCloseClickListener(LauncherUI launcherUI, QubeAlertDialogV2 alertDialogV2) {
        this.home = launcherUI;
        dialog = alertDialogV2;
    }

    final LauncherUI home;
    final QubeAlertDialogV2 dialog;

    public final void onClick(View view) {
        dialog.dismiss();
        home.firstPattern = null;
    }
}
