/*
 * Posted after SD-card apps load (opType 65536). It sends the new icons to onItemsLoaded with
 * false, where NotifyAllTask passes true, then the refreshed icons to onItemsUpdated; both calls
 * happen only if the callback is non-null and current.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class SetListsTask implements Runnable {
    
    final PackageUpdateTask packageTask;
    final List added;
    final List changed;

    SetListsTask(PackageUpdateTask packageTask, List lst, List lst1) {
        this.packageTask = packageTask;
        this.added = lst;
        this.changed = lst1;
    }

    public final void run() {
        if (packageTask.callback != null && packageTask.callback == packageTask.launcher.getLauncherCallbacks()) {
            packageTask.callback.onItemsLoaded(added, false);
            packageTask.callback.onItemsUpdated(changed);
        }
    }
}
