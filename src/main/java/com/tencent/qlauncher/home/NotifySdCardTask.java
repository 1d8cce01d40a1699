/*
 * PackageUpdateTask posts this for SD-card mounting (opType 1048576). It passes its list to
 * onItemsRemoved only if the callback is non-null and still current.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class NotifySdCardTask implements Runnable {
    
    final PackageUpdateTask packageTask;
    final List sdItems;

    NotifySdCardTask(PackageUpdateTask packageTask, List lst) {
        this.packageTask = packageTask;
        this.sdItems = lst;
    }

    public final void run() {
        if (packageTask.callback != null && packageTask.callback == packageTask.launcher.getLauncherCallbacks()) {
            packageTask.callback.onItemsRemoved(sdItems);
        }
    }
}
