package com.tencent.qlauncher.resolver.config;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * Orders chooser entries as the Coolpad (Yulong) chooser lists them: by package name, then by
 * activity name.
 */
public final class CoolpadComparator implements Comparator<ResolveInfo> {
    private final PackageManager pm;

    public CoolpadComparator(PackageManager pm) {
        this.pm = pm;
    }

    @Override
    public final int compare(ResolveInfo a, ResolveInfo b) {
        int r = a.activityInfo.packageName.compareTo(b.activityInfo.packageName);
        return r != 0 ? r : a.activityInfo.name.compareTo(b.activityInfo.name);
    }
}
