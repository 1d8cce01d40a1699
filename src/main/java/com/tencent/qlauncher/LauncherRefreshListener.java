/*
 * Callback given to HomeStateManager. When it reports ready, it refreshes the flashlight item
 * through the app's launcher manager, if that manager already exists.
 */
package com.tencent.qlauncher;

import com.tencent.tms.launcher.LauncherCallback;

final class LauncherRefreshListener implements LauncherCallback {
    final LauncherApp launcherApp;

    LauncherRefreshListener(LauncherApp launcherApp) {
        this.launcherApp = launcherApp;
    }

    @Override
    public final void onReady() {
        if (this.launcherApp.launcherManager != null) {
            this.launcherApp.launcherManager.refreshFlashlightItem();
        }
    }
}
