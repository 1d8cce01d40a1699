package com.tencent.yiya;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

/**
 * Told instead of ringing when an alarm comes during a call: a silent dialog over other windows
 * with the alarm's time and label.
 */
final class MissedAlarmDialog {
    MissedAlarmDialog(Context context, String label, String time) {
        if (TextUtils.isEmpty(label)) {
            label = context.getString(R.string.default_label);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(StringRes.missed_alarm_title, time == null ? "" : time))
                .setMessage(label)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
