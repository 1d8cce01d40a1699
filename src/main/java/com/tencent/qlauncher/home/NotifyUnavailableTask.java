/*
 * PackageUpdateTask posts this for packages that became unavailable. It passes those items to
 * onItemsUpdated rather than onItemsRemoved, only while the callback is non-null and current.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class NotifyUnavailableTask implements Runnable {
    
    final PackageUpdateTask packageTask;
    final List unavailable;

    NotifyUnavailableTask(PackageUpdateTask packageTask, List lst) {
        this.packageTask = packageTask;
        this.unavailable = lst;
    }

    public final void run() {
        if (packageTask.callback != null && packageTask.callback == packageTask.launcher.getLauncherCallbacks()) {
            packageTask.callback.onItemsUpdated(unavailable);
        }
    }
}
