/*
 * Keeps at most one screen-bright wake lock in a class-wide static field. acquireWakeLock makes
 * and takes one only when none is held, and releaseWakeLock frees it and clears the field. Both
 * methods lock on the class, so threads can't race on the field.
 */
package com.tencent.yiya.utils;

import android.content.Context;
import android.os.PowerManager;

import qrom.component.log.QRomLog;

public final class WakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    public static synchronized void acquireWakeLock(Context context) {
        if (wakeLock != null) {
            return;
        }

        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "YiyaWakeLock");
                wakeLock.acquire();
            }
        } catch (Exception e) {
            QRomLog.e("YiyaWakeLock", e);
        }
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock == null) {
            return;
        }

        try {
            wakeLock.release();
        } catch (Exception e) {
            QRomLog.e("YiyaWakeLock", e);
        } finally {
            // Cleared even when release throws, so the next acquire builds a fresh lock.
            wakeLock = null;
        }
    }
}
