/*
 * Handler for the remind dialog's main button: it closes the dialog, clears the download remind
 * flag, then starts the TTS resource download through the manager.
 */
package com.tencent.yiya.manager;

import android.view.View;

final class TtsRemindClickListener implements View.OnClickListener {
    final TtsManager ttsManager;

    TtsRemindClickListener(TtsManager ttsManager) {
        this.ttsManager = ttsManager;
    }

    @Override
    public final void onClick(View view) {
        this.ttsManager.dismissRemindDialog();
        AppContextHolder.getInstance().getConfigManager().clearTtsDownloadNeedRemind(0);
        this.ttsManager.requestTtsDownload();
    }
}
