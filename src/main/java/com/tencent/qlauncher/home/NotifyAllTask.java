package com.tencent.qlauncher.home;

import java.util.List;

final class NotifyAllTask implements Runnable {
    
    final PackageUpdateTask packageTask;
    final List added;
    final List changed;
    final List removed;

    NotifyAllTask(PackageUpdateTask packageTask, List lst, List lst1, List lst2) {
        this.packageTask = packageTask;
        this.added = lst;
        this.changed = lst1;
        this.removed = lst2;
    }

    public final void run() {
        // Skipped when the callback is null or stale. The three lists are delivered in fixed
        // order: added, then updated, then removed.
        if (packageTask.callback != null && packageTask.callback == packageTask.launcher.getLauncherCallbacks()) {
            packageTask.callback.onItemsLoaded(added, true);
            packageTask.callback.onItemsUpdated(changed);
            packageTask.callback.onItemsRemoved(removed);
        }
    }
}
