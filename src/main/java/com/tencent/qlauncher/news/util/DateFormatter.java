package com.tencent.qlauncher.news.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import android.content.Intent;

import com.tencent.qlauncher.news.model.NewsChannel;
import com.tencent.qrom.tms.webview.TMSWebViewActivity;
import com.tencent.tms.engine.statistics.UserStatAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import qrom.component.log.QRomLog;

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

    /** The time as the news page's logs write it. */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** The ids of the chosen channels, comma separated (the news request's and the record's form). */
    public static String joinChannelIds(List channels) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; channels != null && i < channels.size(); i++) {
            NewsChannel channel = (NewsChannel) channels.get(i);
            if (channel.checked) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(channel.id);
            }
        }
        return ids.toString();
    }

    /** Opens a news on the page screen, titled with its label. */
    public static void openNews(Context context, String url, String tag, String label, long id) {
        Intent intent = new Intent(context, TMSWebViewActivity.class);
        intent.putExtra("webview_open_url", url);
        intent.putExtra("webview_shared_title", label);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            QRomLog.w("DateFormatter", "no page screen for news " + id + " (" + tag + ")");
        }
    }

    /** Tells the page process that the news page went away: it ends once no page screen runs. */
    public static void notifyWebview(Context context) {
        Intent intent = new Intent("com.tencent.qrom.tms.webview.action.EXIT");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Sends what the process still holds of the statistics before it ends. */
    public static void prepareExit(Context context, int code) {
        UserStatAction.report();
    }
}
