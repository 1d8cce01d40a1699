package com.tencent.qlauncher.home;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlauncher.theme.core.ThemeManager;

/**
 * Named chores run on the launcher's worker thread: execute runs one now, schedule runs one after
 * a delay (scheduling a chore again before it ran moves it to the new time).
 * <ul>
 * <li>"work_flush_theme_bitmap": frees the theme's icon parts decoded for binding.</li>
 * <li>"work_delete_app_widget_id": gives the widget id in the arguments ("appWidgetId") back to
 * the widget host.</li>
 * </ul>
 * Other names do nothing.
 */
final class BackgroundWorker implements Runnable {
    /** Host id the launcher allocates its widget ids with. */
    private static final int APPWIDGET_HOST_ID = 1024;

    private static final Handler timer = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String work;
    private final Bundle args;

    private BackgroundWorker(Context context, String work, Bundle args) {
        this.context = context;
        this.work = work;
        this.args = args;
    }

    static void execute(Context context, String work, Bundle args) {
        LauncherManagerRefined.postToWorker(new BackgroundWorker(context, work, args));
    }

    static void schedule(final Context context, final String work, long delayMillis) {
        // The token is the name, so a second schedule replaces the pending one.
        timer.removeCallbacksAndMessages(work);
        timer.postAtTime(new Runnable() {
            @Override
            public void run() {
                execute(context, work, null);
            }
        }, work, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    @Override
    public final void run() {
        if ("work_flush_theme_bitmap".equals(work)) {
            ThemeManager.getInstance().releaseIconParts();
        } else if ("work_delete_app_widget_id".equals(work)) {
            int appWidgetId = args != null ? args.getInt("appWidgetId", -1) : -1;
            if (appWidgetId != -1) {
                new AppWidgetHost(context, APPWIDGET_HOST_ID).deleteAppWidgetId(appWidgetId);
            }
        }
    }
}
