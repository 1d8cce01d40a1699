package com.tencent.qlauncher.operate.util;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 of PackageChangeCache's handler comes ten minutes after the last put: every entry
 * still waiting expires.
 */
final class ExpiryHandlerCallback implements Handler.Callback {
    final PackageChangeCache cache;

    ExpiryHandlerCallback(PackageChangeCache cache) {
        this.cache = cache;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            this.cache.notifyAndClear();
            return true;
        }
        return false;
    }
}
