package com.tencent.yiya.view;

/** A setting's open dialog, told to put back what it changed when the settings screen pauses. */
interface DialogStateCallback {
    void onReset();
}
