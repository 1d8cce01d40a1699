/*
 * Dismiss listener that tells the DeleteDropTarget's launcher the delete dialog has closed. It
 * ignores the DialogInterface argument, so the notice comes the same way whichever dialog was
 * dismissed.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class DeleteDialogDismissListener implements DialogInterface.OnDismissListener {
    final DeleteDropTarget this$0;

    DeleteDialogDismissListener(DeleteDropTarget this$0) {
        this.this$0 = this$0;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface arg0) {
        this.this$0.launcher.onDeleteDialogDismissed();
    }
}
