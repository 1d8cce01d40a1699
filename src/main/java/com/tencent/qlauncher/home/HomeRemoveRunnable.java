/*
 * Removes the add-folder view from the overlay and clears its reference. Then, if the launcher
 * should prompt and the dialog was confirmed, it offers the default-launcher resolver window the
 * same way DefaultDesktopPrompt does.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.resolver.ResolverHelper;
import com.tencent.qlauncher.resolver.ResolverWindowManager;

final class HomeRemoveRunnable implements Runnable {
    public HomeRemoveRunnable(HomeDialogTask homeDialogTask) {
        this.holder = homeDialogTask;
    }

    final HomeDialogTask holder;

    public final void run() {
        holder.home.overlayContainer.removeView(holder.home.addFolderView);
        holder.home.setAddFolderView(null);
        if ((holder.home.shouldPrompt()) && (holder.confirmed)) {
            holder.home.launcher.setSettingDefaultDesktop(true);
            if (!ResolverHelper.isDefaultLauncher(holder.home.launcher, null)) {
                // Uses the same static resolver window manager, which is built on first use.
                if (LauncherUI.resolverWindowManager == null) {
                    LauncherUI.resolverWindowManager = new ResolverWindowManager(holder.home.launcher);
                }
                LauncherUI.resolverWindowManager.show(true);
			}
		}
	}
}
