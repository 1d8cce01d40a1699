package com.tencent.qlauncher.config;

/**
 * Defaults that depend on the device.
 */
public final class DeviceConfig {
    private static DeviceConfig instance;

    private DeviceConfig() {
    }

    public static synchronized DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    /** Default of the "disable_vacant" setting: filling vacant cells stays on. */
    public static boolean getDefaultDisableVacant() {
        return false;
    }
}
