/*
 * Runnable that first tells the given ItemModelList it has loaded, then passes the list to the
 * launcher UI's refreshOptList. Each step is skipped quietly when its target is missing: a null
 * item, or no Launcher instance or LauncherUI.
 */
package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherUI;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.List;

final class RefreshOptTask implements Runnable {
    final OptManagerHelper helper;
    final ItemModelList item;
    final List list;

    RefreshOptTask(OptManagerHelper optManagerHelper, ItemModelList itemModelList, List list) {
        this.helper = optManagerHelper;
        this.item = itemModelList;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.item != null) {
            this.item.notifyLoaded();
        }
        // The launcher is looked up when run, not when built, so the current instance is used.
        Launcher launcherInstance = Launcher.getInstance();
        LauncherUI launcherUI = launcherInstance == null ? null : launcherInstance.getLauncherUI();
        if (launcherUI != null) {
            launcherUI.refreshOptList(this.list);
        }
    }
}
