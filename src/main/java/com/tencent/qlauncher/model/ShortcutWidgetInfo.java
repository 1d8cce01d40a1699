/*
 * Item of type 6 that names a shortcut widget by package, class and uri. updateTitle picks a
 * localized title for four known uris. toContentValues adds those three columns after the base
 * columns.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;

public class ShortcutWidgetInfo extends ItemInfo {
    public String packageName;
    public String className;
    public String uri;
    /** Look of the weather clock: 2 is the large layout. */
    public int style;

    public ShortcutWidgetInfo() {
        this.itemType = 6;
    }

    /**
     * A uri other than these four, or a null one, leaves the title unchanged.
     */
    public final void updateTitle() {
        if ("qlauncher://launcher_widget_weather_clock".equals(this.uri)) {
            this.title = LauncherApp.getInstance().getResources().getString(R.string.launcherwidgetinfo_weather_clock);
        } else if ("qlauncher://launcher_widget_search".equals(this.uri)) {
            this.title = LauncherApp.getInstance().getResources().getString(R.string.launcherwidgetinfo_search_widget);
        } else if ("qlauncher://launcher_widget_analog_clock".equals(this.uri)) {
            this.title = LauncherApp.getInstance().getResources().getString(R.string.launcherwidgetinfo_analog_clock);
        } else if ("qlauncher://launcher_widget_digital_clock".equals(this.uri)) {
            this.title = LauncherApp.getInstance().getResources().getString(R.string.launcherwidgetinfo_digital_clock);
        }
    }

    @Override // com.tencent.qlauncher.model.ItemInfo
    public final void toContentValues(ContentValues values) {
        // The base columns, including title, are written before updateTitle runs, so values
        // carries the title as it stood on entry.
        super.toContentValues(values);
        updateTitle();
        values.put("packageName", this.packageName);
        values.put("className", this.className);
        values.put("uri", this.uri);
    }
}
