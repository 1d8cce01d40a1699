package com.tencent.qlauncher.news.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tms.engine.statistics.UserStatAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps count of the live activities of the page process, so that WebviewExitReceiver can tell
 * whether the page screen still runs before it ends the process.
 */
public final class DateFormatter {
    private static final Map<String, Integer> live = new HashMap<String, Integer>();
    private static Application.ActivityLifecycleCallbacks tracker;

    private DateFormatter() {
    }

    /** Starts counting the process's activities, this one included; code names the caller. */
    public static synchronized void setup(Activity activity, int code) {
        if (tracker == null) {
            tracker = new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle state) {
                    change(a, 1);
                }

                public void onActivityDestroyed(Activity a) {
                    change(a, -1);
                }

                public void onActivityStarted(Activity a) {
                }

                public void onActivityResumed(Activity a) {
                }

                public void onActivityPaused(Activity a) {
                }

                public void onActivityStopped(Activity a) {
                }

                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(tracker);
            change(activity, 1);
        }
    }

    private static synchronized void change(Activity a, int delta) {
        String name = a.getClass().getName();
        Integer n = live.get(name);
        live.put(name, Integer.valueOf((n == null ? 0 : n.intValue()) + delta));
    }

    public static synchronized boolean isActivityRunning(Context context, String className) {
        Integer n = live.get(className);
        return n != null && n.intValue() > 0;
    }

    /** Sends what the process still holds of the statistics before it ends. */
    public static void prepareExit(Context context, int code) {
        UserStatAction.report();
    }
}
