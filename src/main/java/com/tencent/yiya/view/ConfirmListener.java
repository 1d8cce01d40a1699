package com.tencent.yiya.view;

/** Told which button of a YiyaCancelView (a confirm-or-cancel bubble) was tapped. */
public interface ConfirmListener {
    void onConfirm(YiyaCancelView cancelView);

    void onCancel(YiyaCancelView cancelView);
}
