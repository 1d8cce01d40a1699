/*
 * Forwards each download task state change to the bridge's notifyTaskState with the task's own
 * URL, so the page receives progress updates.
 */
package com.tencent.tms.search.download;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;

final class TaskStateListener implements DownloadTaskListener {
    final WebDownloadBridge bridge;

    TaskStateListener(WebDownloadBridge webDownloadBridge) {
        this.bridge = webDownloadBridge;
    }

    @Override
    public final void onTaskStateChanged(DownloadTask task) {
        this.bridge.notifyTaskState(task.getUrl(), 0, task);
    }
}
