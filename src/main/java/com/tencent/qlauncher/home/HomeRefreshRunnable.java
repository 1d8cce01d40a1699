package com.tencent.qlauncher.home;

/**
 * Defers LauncherUI.refreshLauncher to whichever thread runs this.
 */
final class HomeRefreshRunnable implements Runnable {
    public HomeRefreshRunnable(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    final LauncherUI home;

    public final void run() {
        home.refreshLauncher();
    }
}
