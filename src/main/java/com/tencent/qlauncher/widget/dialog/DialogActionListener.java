package com.tencent.qlauncher.widget.dialog;

/**
 * The theme detail screen's name for a dialog's button listener: told onConfirm or onCancel by
 * the dialog's buttons (BaseDialog.setConfirmListener), it dismisses the dialog itself.
 */
public interface DialogActionListener extends ConfirmDialogListener {
}
