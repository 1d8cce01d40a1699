/*
 * Passes one item to the manager's model update when run, typically off the caller's thread.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

final class ItemUpdateTask implements Runnable {
	final LauncherManagerRefined manager;
	final ItemInfo item;

	ItemUpdateTask(LauncherManagerRefined manager, ItemInfo item) {
		super();
		this.manager = manager;
		this.item = item;
	}

	@Override
	public final void run() {
		manager.model.update(this.item);
	}
}
