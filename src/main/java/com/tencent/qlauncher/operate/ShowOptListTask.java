/*
 * Runnable that hands its list to the current launcher UI's showOptList with false as the second
 * argument. It does nothing when there is no Launcher instance or no LauncherUI.
 */
package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherUI;

import java.util.List;

final class ShowOptListTask implements Runnable {
    final OptManagerHelper helper;
    final List list;

    ShowOptListTask(OptManagerHelper optManagerHelper, List list) {
        this.helper = optManagerHelper;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Launcher launcher = Launcher.getInstance();
        LauncherUI launcherUI = launcher != null ? launcher.getLauncherUI() : null;
        if (launcherUI != null) {
            launcherUI.showOptList(this.list, false);
        }
    }
}
