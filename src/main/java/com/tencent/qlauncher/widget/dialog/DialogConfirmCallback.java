package com.tencent.qlauncher.widget.dialog;

/**
 * Told when the only button of a ConfirmDialog is pressed; it dismisses the dialog itself.
 */
public interface DialogConfirmCallback {
    void onConfirm();
}
