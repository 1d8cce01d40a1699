package com.tencent.tms.system;

/** Build switches of the system-settings shortcuts. */
public final class AppFlags {
    /**
     * Set, the developer-settings shortcut opens the platform's own developer settings instead of
     * the screen that SystemSettings names. Not set in this build.
     */
    public static boolean devMode = false;

    /** Set, the assistant's airplane-mode command opens the platform's airplane settings, not SystemSettings' action. Not set. */
    public static boolean useSystemSettingsAction = false;

    /** Set, the assistant turns mobile data on without asking whether a SIM card is in. Not set. */
    public static boolean skipSimCheck = false;

    /** Set, the assistant turns Bluetooth on without asking whether airplane mode is on. Not set. */
    public static boolean skipAirplaneCheck = false;

    private AppFlags() {
    }
}
