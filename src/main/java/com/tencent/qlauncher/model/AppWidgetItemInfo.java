/*
 * App widget item built from an AppWidgetProviderInfo. It copies the provider and the minimum
 * size, and keeps appWidgetId at -1 and itemType at 5.
 */
package com.tencent.qlauncher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Parcelable;

public final class AppWidgetItemInfo extends AppItemInfo {
    public int minHeight;
    public int minWidth;
    public ComponentName provider;
    public Parcelable extras;
    public String widgetLabel;

    public AppWidgetItemInfo(AppWidgetProviderInfo info, String toQualify, Parcelable extras) {
        super(-1);
        this.itemType = 5;
        this.provider = info.provider;
        this.minWidth = info.minWidth;
        this.minHeight = info.minHeight;
    }
}
