package com.tencent.qlauncher.utils;

/**
 * Facts about the device and the process the launcher code runs in.
 */
public final class DeviceUtils {
    private static volatile boolean remoteProcess = false;

    private DeviceUtils() {
    }

    /** Called by QubeRemoteService.onCreate: this process hosts the remote service. */
    public static void onRemoteServiceCreated() {
        remoteProcess = true;
    }

    public static boolean isRemoteProcess() {
        return remoteProcess;
    }

    /**
     * Keeps the content of a window laid out under the system bars clear of them: the view is
     * padded by the bars' insets.
     */
    public static void applyInset(android.view.View decorView) {
        if (decorView != null) {
            decorView.setFitsSystemWindows(true);
        }
    }
}
