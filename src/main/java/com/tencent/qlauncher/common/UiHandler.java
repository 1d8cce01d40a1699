package com.tencent.qlauncher.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the UI (main) looper for the classify screens.
 */
public final class UiHandler extends Handler {
    public UiHandler(Looper looper) {
        super(looper);
    }
}
