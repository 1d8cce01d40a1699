package com.tencent.yiya.view;

import android.view.View;

/** The cancel button of the alarm list's delete dialog: the dialog goes, the alarm stays. */
final class ConfirmDeleteClickListener implements View.OnClickListener {
    final AlarmCursorAdapter adapter;

    ConfirmDeleteClickListener(AlarmCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.confirmDialog.dismiss();
    }
}
