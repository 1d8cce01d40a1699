/*
 * Builds an AlertDialog over the picker activity's adapter, with the activity hearing both cancel
 * and dismiss. A tap on row which starts that row's shortcut intent.
 */
package com.tencent.qlauncher.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Shows the picker's list. A chosen activity is started in the picker's place: its result goes to
 * whoever started the picker.
 */
final class ShowPickerDialogRunnable implements Runnable, DialogInterface.OnClickListener {
    final ShortcutPickerActivity activity;

    ShowPickerDialogRunnable(ShortcutPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A posted run can arrive after the activity has begun finishing, and then no dialog is
        // shown.
        if (this.activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this.activity)
                .setAdapter(this.activity.adapter, this)
                .setOnCancelListener(this.activity)
                .create();
        dialog.setOnDismissListener(this.activity);
        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = this.activity.getShortcutIntent(which);
        // FORWARD_RESULT hands the started activity's result back to the picker's own caller.
        // Android allows this flag only with startActivity, not startActivityForResult.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        this.activity.startActivity(intent);
    }
}
