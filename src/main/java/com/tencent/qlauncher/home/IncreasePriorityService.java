/*
 * Service driven by the int extra "extra_operation": 1 moves it into the foreground with an
 * ongoing notification, 7 leaves the foreground and drops the notification, and any other value
 * does nothing. onStartCommand returns START_STICKY, so the system restarts it after killing it
 * and passes a null intent. Binding is refused with a null binder.
 */
package com.tencent.qlauncher.home;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the launcher process in the foreground with the notification tool: operation 1 shows the
 * ongoing notification (which opens the home screen), operation 7 takes it away again.
 */
public class IncreasePriorityService extends Service {
    public static final String ACTION = "com.tencent.qlauncher.action.INCREASE_PRIORITY";
    private static final String CHANNEL_ID = "launcher_notification_tool";
    /**
     * One fixed id, so a repeated operation 1 replaces the notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 0x1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, counts as operation 0 and changes nothing.
        int operation = intent != null ? intent.getIntExtra("extra_operation", 0) : 0;
        if (operation == 1) {
            startForeground(NOTIFICATION_ID, buildNotification());
        } else if (operation == 7) {
            // The argument true removes the notification together with the foreground state.
            stopForeground(true);
        }
        return START_STICKY;
    }

    private Notification buildNotification() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setPackage(getPackageName());
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required on API 31 and later; the intent targets the home activity of
        // this package only.
        PendingIntent pending = PendingIntent.getActivity(this, 0, home, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // Notifications need a channel from API 26 on; creating a channel that already exists
        // leaves it as it is.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentIntent(pending)
                .setOngoing(true)
                .build();
    }
}
