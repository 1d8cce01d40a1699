package com.tencent.qlauncher.operate.view;

/**
 * Told when the user pulls the refresh view far enough to ask for new messages.
 */
public interface OptRefreshCallback {

    void onRefresh(VOptRefreshView view);
}
