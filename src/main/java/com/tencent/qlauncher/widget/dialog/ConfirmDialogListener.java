package com.tencent.qlauncher.widget.dialog;

/**
 * Told which button of a launcher dialog was pressed; the listener dismisses the dialog itself.
 */
public interface ConfirmDialogListener {
    void onConfirm();

    void onCancel();
}
