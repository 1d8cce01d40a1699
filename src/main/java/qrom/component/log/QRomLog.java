package qrom.component.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

/**
 * Log front end of the ROM components. Messages go to logcat while logging is on; a broadcast of
 * {@link #ACTION_LOG_SWITCH} with the boolean extra "enable" turns it on or off once
 * {@link #registerLogReceiver(Context)} has run. trace() lines are always written.
 */
public final class QRomLog {
    public static final String ACTION_LOG_SWITCH = "qrom.component.log.action.LOG_SWITCH";

    private static volatile boolean enabled = true;
    private static BroadcastReceiver logReceiver;

    private QRomLog() {
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        if (enabled) {
            Log.e(tag, getStackTraceString(tr));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    /** Key moments (receivers, initialisation) that are written even while logging is off. */
    public static void trace(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static synchronized void registerLogReceiver(Context context) {
        if (logReceiver != null || context == null) {
            return;
        }
        logReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                enabled = intent.getBooleanExtra("enable", enabled);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_LOG_SWITCH);
        if (Build.VERSION.SDK_INT >= 33) {
            context.getApplicationContext().registerReceiver(logReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(logReceiver, filter);
        }
    }
}
