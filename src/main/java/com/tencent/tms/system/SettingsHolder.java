package com.tencent.tms.system;

/** Holds the one SystemSettings, made when it is first asked for. */
final class SettingsHolder {
    static final SystemSettings instance = new SystemSettings();

    private SettingsHolder() {
    }
}
