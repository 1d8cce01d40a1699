/*
 * Item of type 5 that records an app widget id and the package and class it belongs to. loadLabel
 * can fill an empty title from the matching launcher activity's label, and toContentValues adds
 * these fields to the base columns.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.component.ComponentRegistry;

import java.util.List;

public class AppItemInfo extends ItemInfo {
    /**
     * -1 is the default, and AppWidgetItemInfo also passes -1 through its constructor.
     */
    public int appWidgetId = -1;
    public String packageName;
    public String className;
    /**
     * Both hints start at -1, and toContentValues does not write them.
     */
    public int spanXHint = -1;
    public int spanYHint = -1;

    public AppItemInfo(int appWidgetId) {
        this.itemType = 5;
        this.appWidgetId = appWidgetId;
    }

    public final boolean loadLabel() {
        List<ResolveInfo> apps;
        LauncherApp app = LauncherApp.getInstance();
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        // The launcher-activity query runs even when a title is already set. The list is searched
        // only when the query returned a non-empty list and the title is empty.
        List<ResolveInfo> apps2 = ComponentRegistry.queryIntentActivities(app, mainIntent, 0);
        if (apps2 == null || apps2.isEmpty() || !TextUtils.isEmpty(this.title)) {
            apps = null;
        } else {
            apps = apps2;
        }
        if (apps != null) {
            for (ResolveInfo info : apps) {
                // The first activity whose owning application has this package name wins.
                // TextUtils.equals counts two nulls as equal.
                if (TextUtils.equals(info.activityInfo.applicationInfo.packageName, this.packageName)) {
                    this.title = info.loadLabel(LauncherApp.getInstance().getPackageManager());
                    return true;
                }
            }
        }
        // Returns false when the title was already set, the query gave nothing, or no package
        // matched. The title is left unchanged in each case.
        return false;
    }

    @Override // com.tencent.qlauncher.model.ItemInfo
    public final void toContentValues(ContentValues values) {
        super.toContentValues(values);
        // The subclass columns are added after the base columns, into the same ContentValues.
        values.put("appWidgetId", Integer.valueOf(this.appWidgetId));
        values.put("packageName", this.packageName);
        values.put("className", this.className);
    }
}
