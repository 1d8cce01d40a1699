/*
 * Handler for the remind dialog's second button, which showRemindDialog labels as the later
 * option. It closes the remind dialog and, only when the check box is ticked, shows a notice and
 * clears the download remind flag so showRemindDialog stops asking.
 */
package com.tencent.yiya.manager;

import android.view.View;

import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;

final class TtsDownloadClickListener implements View.OnClickListener {
    final TtsManager ttsManager;
    final MapDialog dialog;

    TtsDownloadClickListener(TtsManager ttsManager, MapDialog mapDialog) {
        this.ttsManager = ttsManager;
        this.dialog = mapDialog;
    }

    @Override
    public final void onClick(View view) {
        this.ttsManager.dismissRemindDialog();
        if (this.dialog.isCheckBoxChecked()) {
            this.ttsManager.showErrorDialog(AppContextHolder.getInstance().getContext(), StringRes.ttsLaterTip);
            AppContextHolder.getInstance().getConfigManager().clearTtsDownloadNeedRemind(0);
        }
    }
}
