/*
 * Keeps the whitelist as a string set in the private "package_whitelist" preferences under the key
 * "packages"; saveWhitelist overwrites it and getPackageNames reads it back.
 */
package com.tencent.qlauncher.db;

import android.content.SharedPreferences;

import com.tencent.qlauncher.LauncherApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The packages, sent by the server, whose web shortcuts the launcher accepts.
 */
public class PackageWhitelistDao {
    private final SharedPreferences prefs;

    public PackageWhitelistDao() {
        this.prefs = LauncherApp.getInstance().getSharedPreferences("package_whitelist", 0);
    }

    public final List<String> getPackageNames() {
        // A fresh list each call, empty when nothing is saved; the order is the set's, not the
        // saved list's.
        return new ArrayList<String>(this.prefs.getStringSet("packages", new HashSet<String>()));
    }

    /** Replaces the stored list. */
    public final void saveWhitelist(List<String> packageNames) {
        // Duplicates collapse here; apply writes to disk in the background.
        Set<String> set = new HashSet<String>(packageNames);
        this.prefs.edit().putStringSet("packages", set).apply();
    }
}
