package com.tencent.qlauncher.home;

import com.tencent.qlauncher.widget.dialog.ConfirmDialog;
import com.tencent.qlauncher.widget.dialog.DialogConfirmCallback;

/**
 * The one-time tip about the private folder password was acknowledged: the tip closes.
 */
final class PrivateAppDialogListener implements DialogConfirmCallback {
    final PrivateDropTarget target;
    final ConfirmDialog dialog;

    PrivateAppDialogListener(PrivateDropTarget target, ConfirmDialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
    }
}
