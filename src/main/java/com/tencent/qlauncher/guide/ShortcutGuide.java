/*
 * Posts one notification whose tap starts this package's home activity. The title is the app's
 * label and the text comes from toast_shortcut_installed. Every call posts under the same fixed
 * id, so a newer notification replaces the previous one.
 */
package com.tencent.qlauncher.guide;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.launcher.R;

/**
 * Tells the user, while another home app is in use, that a new shortcut was added to this
 * launcher: a notification that opens the launcher's home screen.
 */
public final class ShortcutGuide {
    private static final String CHANNEL_ID = "launcher_shortcut_guide";
    private static final int NOTIFICATION_ID = 0x1002;

    public static void notifyNewShortcut(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service, nothing is shown.
        if (nm == null) {
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Limiting the HOME intent to this package makes it open this launcher's home screen, even
        // while another home app is the default.
        home.setPackage(context.getPackageName());
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, home, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // Notification channels exist from API 26 on, so on those versions the channel is created,
        // named with the app label, and the builder is bound to it. Older versions use the builder
        // without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(context.getString(R.string.toast_shortcut_installed))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        nm.notify(NOTIFICATION_ID, notification);
    }
}
