/*
 * Hands the item list to whichever launcher callbacks are current at run time, via onItemsLoaded
 * with false, and does nothing when none are set.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class NotifyListCallbackTask implements Runnable {
	final LauncherManagerRefined manager;
	final List items;

	NotifyListCallbackTask(LauncherManagerRefined manager, List items) {
		super();
		this.manager = manager;
		this.items = items;
	}

	@Override
	public final void run() {
		LauncherCallbacks callbacks = this.manager.getLauncherCallbacks();
		if (callbacks != null) {
			callbacks.onItemsLoaded(this.items, false);
		}
	}
}
