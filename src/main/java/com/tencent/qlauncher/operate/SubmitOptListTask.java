/*
 * Runnable that forwards its list to the application-wide launcher manager's notifyItemsChanged on
 * whichever thread runs it.
 */
package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.LauncherApp;

import java.util.List;

final class SubmitOptListTask implements Runnable {
    final OptManagerHelper helper;
    final List list;

    SubmitOptListTask(OptManagerHelper optManagerHelper, List list) {
        this.helper = optManagerHelper;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LauncherApp.getInstance().getLauncherManager().notifyItemsChanged(this.list);
    }
}
