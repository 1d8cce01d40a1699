package com.tencent.qlauncher.theme.hdicons;

import android.app.IntentService;
import android.content.Intent;

import qrom.component.log.QRomLog;

/**
 * Receives the answer to an HD-icon query (ThemeNetworkHandler's request 103) with the theme id
 * and the source that asked. A null answer means the query failed. What the icon server answers
 * with is not in the tree yet (no response struct), so an answer is only logged until the
 * themes' HD-icon job brings it.
 */
public class HDIconUpdateService extends IntentService {

    public HDIconUpdateService() {
        super("HDIconUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT".equals(intent.getAction())) {
            return;
        }
        byte[] results = intent.getByteArrayExtra("HDIconUpdateService.KEY.ICON_RESULTS");
        int themeId = intent.getIntExtra("HDIconUpdateService.KEY.THEME_ID", -1);
        QRomLog.d("HDIconUpdateService", "hd icon query for theme " + themeId
                + (results == null ? " failed" : " answered, " + results.length + " bytes"));
    }
}
