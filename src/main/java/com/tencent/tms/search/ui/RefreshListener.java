package com.tencent.tms.search.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tms.search.main.RecommendAppManager;
import com.tencent.tms.search.main.SearchDataSource;

/**
 * The wait screen's messages: hot words came (or the refresh button asks for the next batch),
 * and the recommended apps came.
 */
final class RefreshListener extends Handler {
    static final int MSG_REFRESH = 0x186A3;

    private final SearchWaitScreenFrame frame;

    RefreshListener(SearchWaitScreenFrame frame) {
        super(Looper.getMainLooper());
        this.frame = frame;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case SearchDataSource.MSG_HOTWORDS_LOADED:
        case MSG_REFRESH:
            frame.refreshIfNeeded();
            break;
        case RecommendAppManager.MSG_APPS_LOADED:
            frame.markDataReady();
            break;
        default:
            break;
        }
    }
}
