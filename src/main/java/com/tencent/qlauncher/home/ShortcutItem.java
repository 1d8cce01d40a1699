package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One CREATE_SHORTCUT activity offered by the picker: its label, its icon and the intent that
 * opens it.
 */
final class ShortcutItem {
    final CharSequence label;
    final Drawable icon;
    private final ComponentName component;

    ShortcutItem(Context context, PackageManager packageManager, ResolveInfo info) {
        this.label = info.loadLabel(packageManager);
        this.icon = info.loadIcon(packageManager);
        this.component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
    }

    /** A copy of base aimed at this activity. */
    final Intent buildIntent(Intent base) {
        Intent intent = new Intent(base);
        intent.setComponent(this.component);
        return intent;
    }
}
