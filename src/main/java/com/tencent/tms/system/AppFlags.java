package com.tencent.tms.system;

/** Build switches of the system-settings shortcuts. */
public final class AppFlags {
    /**
     * Set, the developer-settings shortcut opens the platform's own developer settings instead of
     * the screen that SystemSettings names. Not set in this build.
     */
    public static boolean devMode = false;

    private AppFlags() {
    }
}
