/*
 * Ends the drag state after the clean animation: drag-layer touches are allowed again, dragging is
 * cleared and the clean state is refreshed.
 */
package com.tencent.qlauncher.home;

import qrom.component.log.QRomLog;

final class CleanAnimationReset implements Runnable {
    public CleanAnimationReset(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    final LauncherUI home;

    public final void run() {
        QRomLog.d("devuser", "mCleanAnimationListener post set false");
        this.home.launcher.setDragLayerTouched(true);
        this.home.dragging = false;
        this.home.refreshCleanState(false);
    }
}
