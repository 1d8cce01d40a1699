package com.tencent.tms.device;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.util.SystemStateUtil;

/**
 * The device's memory: its total size and the share of it in use.
 */
public final class DeviceMemory {
    private DeviceMemory() {
    }

    /** Total memory in KB. */
    public static long getTotalMemory() {
        return SystemStateUtil.getTotalMemoryMb(LauncherApp.getInstance()) * 1024;
    }

    /**
     * The share of the total memory in use, from 0 to 1: what the system doesn't report
     * available. 0 when the total is unknown.
     */
    public static float getUsedRatio(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        float ratio = 1.0f - (float) info.availMem / info.totalMem;
        return Math.max(0, Math.min(1, ratio));
    }
}
