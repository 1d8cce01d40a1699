package com.tencent.yiya;

import android.content.Context;

import com.tencent.yiya.utils.WakeLockHelper;

/**
 * The alarm dialog's screen: an alarm that rings wakes the screen  until the
 * dialog goes away.
 */
public final class YiyaDialogHelper {
    public static void prepareForAlarm(Context context) {
        WakeLockHelper.acquireWakeLock(context);
    }

    public static void reset() {
        WakeLockHelper.releaseWakeLock();
    }

    public static void dismiss() {
        reset();
    }
}
