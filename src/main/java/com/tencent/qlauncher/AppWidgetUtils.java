/*
 * Looks up the provider info for one app widget id. If the first lookup throws, it asks
 * ComponentRegistry to restore the widget service and tries once more. It returns null for a null
 * context or when the second try also fails.
 */
package com.tencent.qlauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.tencent.qlauncher.component.ComponentRegistry;

public final class AppWidgetUtils {
    public static AppWidgetProviderInfo getWidgetInfo(Context ctx, int id) {
        if (ctx != null) {
            AppWidgetProviderInfo appWidgetProviderInfo;
            AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
            try {
                appWidgetProviderInfo = mgr.getAppWidgetInfo(id);
            } catch (Exception e) {
                // Only one retry is made after the restore; a failure on that retry is printed and
                // swallowed.
                ComponentRegistry.restoreAppWidgetService(ctx);
                try {
                    appWidgetProviderInfo = mgr.getAppWidgetInfo(id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    appWidgetProviderInfo = null;
                }
            }
            return appWidgetProviderInfo;
        } else {
            return null;
        }
    }
}
