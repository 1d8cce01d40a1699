/*
 * Callback for a delete confirmation dialog. On confirm it asks the launcher manager to carry out
 * the pending delete and then dismisses the dialog it was built with.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.qlauncher.widget.dialog.DialogConfirmCallback;

final class DeleteConfirmListener implements DialogConfirmCallback {
    final DeleteDropTarget this$0;
    final ConfirmDialog val$confirmDialog;

    DeleteConfirmListener(DeleteDropTarget this$0, ConfirmDialog confirmDialog) {
        this.this$0 = this$0;
        this.val$confirmDialog = confirmDialog;
    }

    @Override // com.tencent.qlauncher.widget.dialog.DialogConfirmCallback
    public final void onConfirm() {
        // The delete is requested before the dialog is dismissed, so the dialog stays up until
        // confirmDelete returns.
        LauncherApp.getInstance().getLauncherManager().confirmDelete();
        this.val$confirmDialog.dismiss();
    }
}
