package com.tencent.qlauncher.home;

import java.util.List;

final class NotifyRemovedTask implements Runnable {
    
    final PackageUpdateTask packageTask;
    final List removed;

    NotifyRemovedTask(PackageUpdateTask packageTask, List lst) {
        this.packageTask = packageTask;
        this.removed = lst;
    }

    public final void run() {
        // Posted for package removal. The list goes to onItemsRemoved only while the callback is
        // current.
        if (packageTask.callback != null && packageTask.callback == packageTask.launcher.getLauncherCallbacks()) {
            packageTask.callback.onItemsRemoved(removed);
        }
    }
}
