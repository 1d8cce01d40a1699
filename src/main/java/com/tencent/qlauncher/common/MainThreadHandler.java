package com.tencent.qlauncher.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler through which the launcher model posts its results to the main thread.
 */
public final class MainThreadHandler extends Handler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
