package com.tencent.tms.device;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory: its total size and the share of it in use.
 */
public final class DeviceMemory {
    private DeviceMemory() {
    }

    /**
     * Total memory in KB, as the kernel reports it (MemTotal of /proc/meminfo); 0 when it can't
     * be read.
     */
    public static long getTotalMemory() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return 0;
    }

    /**
     * The share of the total memory in use, from 0 to 1: what the system doesn't report
     * available. 0 when the total is unknown.
     */
    public static float getUsedRatio(Context context) {
        long total = getTotalMemory() * 1024;
        if (total <= 0) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        float ratio = 1.0f - (float) info.availMem / total;
        return Math.max(0, Math.min(1, ratio));
    }
}
