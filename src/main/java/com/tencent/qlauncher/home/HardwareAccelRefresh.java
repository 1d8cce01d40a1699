/*
 * Rebuilds the workspace screen caches, but only when a workspace exists and it is hardware
 * accelerated.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;

final class HardwareAccelRefresh implements Runnable {
	public HardwareAccelRefresh(LauncherUI launcherUI) {	
        this.home = launcherUI;
    }

    final LauncherUI home;
    
	public final void run() {
		if ((this.home.workspace != null) && (LauncherApp.isHardwareAccelerated(this.home.workspace))) {
			this.home.workspace.rebuildScreenCaches();
		}
	}
}
