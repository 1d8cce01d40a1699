/*
 * PackageUpdateTask posts this for a data-cleared package. It calls onItemsRemoved with cleared,
 * then onItemsUpdated with changed, but only while its callback is non-null and still the
 * launcher's current callbacks.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class NotifyDataClearedTask implements Runnable {
    
    final PackageUpdateTask packageTask;
    final List cleared;
    final List changed;

    NotifyDataClearedTask(PackageUpdateTask packageTask, List lst, List lst1) {
        this.packageTask = packageTask;
        this.cleared = lst;
        this.changed = lst1;
    }

    public final void run() {
        if (packageTask.callback != null && packageTask.callback == packageTask.launcher.getLauncherCallbacks()) {
            packageTask.callback.onItemsRemoved(cleared);
            packageTask.callback.onItemsUpdated(changed);
        }
    }
}
