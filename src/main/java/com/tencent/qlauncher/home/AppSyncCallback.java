/*
 * Delivers one sync result to the launcher callbacks on whatever thread runs it. It hands over the
 * added, updated and removed item lists in that order.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class AppSyncCallback implements Runnable {
    final AppSyncTask task;
    final List added;
    final List updated;
    final List removed;

    AppSyncCallback(AppSyncTask appSyncTask, List added, List updated, List removed) {
        this.task = appSyncTask;
        this.added = added;
        this.updated = updated;
        this.removed = removed;
    }

    public final void run() {
        // Delivery is skipped when the task had no callback or the launcher's callbacks have since
        // changed, so a replaced listener gets no results.
        if ((task.callback != null) && (task.callback == task.launcherManager.getLauncherCallbacks())) {
            task.callback.onItemsLoaded(added, false);
            task.callback.onItemsUpdated(updated);
            task.callback.onItemsRemoved(removed);
        }
    }
}
