package com.tencent.settings;

/**
 * Reads setting values, which SettingsProvider hands out as strings.
 */
public final class SettingsUtils {
    private SettingsUtils() {
    }

    /**
     * The value as an int; null, empty or not a number gives 0.
     */
    public static int getIntValue(String value) {
        if (value != null) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }
}
