/*
 * Button handler that only closes the dialog it was built with; showErrorDialog attaches it to the
 * OK button.
 */
package com.tencent.yiya.manager;

import android.view.View;

import com.tencent.yiya.MapDialog;

final class TtsDismissClickListener implements View.OnClickListener {
    final TtsManager ttsManager;
    final MapDialog dialog;

    TtsDismissClickListener(TtsManager ttsManager, MapDialog mapDialog) {
        this.ttsManager = ttsManager;
        this.dialog = mapDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
