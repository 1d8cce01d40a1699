/*
 * Flags the launcher as setting the default desktop and, if it is not yet the default launcher,
 * shows the resolver window.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.resolver.ResolverHelper;
import com.tencent.qlauncher.resolver.ResolverWindowManager;

final class DefaultDesktopPrompt implements Runnable {
    final LauncherUI home;

    public DefaultDesktopPrompt(LauncherUI launcherUI) {
        this.home = launcherUI;
    }

    public final void run() {
        home.launcher.setSettingDefaultDesktop(true);
        if (!ResolverHelper.isDefaultLauncher(home.launcher, null)) {
            // The resolver window manager is a shared static built on first use, so repeated runs
            // reuse one instance.
            if (LauncherUI.resolverWindowManager == null) {
                LauncherUI.resolverWindowManager = new ResolverWindowManager(home.launcher);
            }
            LauncherUI.resolverWindowManager.show(true);
		}
	}
}
