/*
 * A single shared holder of one SettingsStore per provider module, built on the application
 * context. It also supplies that context to SettingBaseOwner, which is what lets change listeners
 * register their receiver. Besides the four module stores, the other public store fields are all
 * the same object as launcherSettings. A write through any of them is therefore read back through
 * all of them.
 */
package com.tencent.settings;

import android.content.Context;

import com.tencent.qlauncher.LauncherApp;

/**
 * Entry point to the settings modules of SettingsProvider. launcherSettings, miscSettings and
 * yiyaSettings are the modules of those names; the launcher code reaches the launcher module under
 * several field names, which all refer to launcherSettings.
 */
public class SettingsManager extends SettingBaseOwner {
    private static SettingsManager instance;

    /**
     * The application context is kept when there is one, so the singleton holds no Activity;
     * otherwise the given context is used.
     */
    private final Context context;

    public final SettingsStore launcherSettings;
    public final SettingsStore miscSettings;
    public final SettingsStore yiyaSettings;
    /**
     * browserSettings is its own module, not another name for launcherSettings.
     */
    public final SettingsStore browserSettings;

    /**
     * These fields and the ones below are assigned launcherSettings in the constructor, after it
     * is built.
     */
    public final SettingsStore settings;
    public final SettingsStore prefs;
    public final SettingsStore preferences;
    public final SettingsStore launcherPrefs;
    public final SettingsStore classifyPrefs;
    public final SettingsStore commonPrefs;
    public final SettingsStore systemPrefs;
    public final SettingsStore mainSettings;
    public final SettingsStore config;
    public final SettingsStore usageSettings;
    public final SettingsStore switches;

    private SettingsManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.launcherSettings = new SettingsStore(this.context, "launcher");
        this.miscSettings = new SettingsStore(this.context, "misc");
        this.yiyaSettings = new SettingsStore(this.context, "yiya");
        this.browserSettings = new SettingsStore(this.context, "browser");
        this.settings = this.launcherSettings;
        this.prefs = this.launcherSettings;
        this.preferences = this.launcherSettings;
        this.launcherPrefs = this.launcherSettings;
        this.classifyPrefs = this.launcherSettings;
        this.commonPrefs = this.launcherSettings;
        this.systemPrefs = this.launcherSettings;
        this.mainSettings = this.launcherSettings;
        this.config = this.launcherSettings;
        this.usageSettings = this.launcherSettings;
        this.switches = this.launcherSettings;
    }

    /**
     * Synchronized lazy creation, so every caller shares the same stores.
     */
    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager(LauncherApp.getInstance());
        }
        return instance;
    }

    @Override
    protected Context getContext() {
        return this.context;
    }
}
