/*
 * Runs on the main thread. It reports the wrapped matches as added and then the bare matched items
 * as deleted.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class ItemLinkNotifyTask implements Runnable {
	final ItemLinkMatchTask task;
	final List items;
	final List linkedItems;

	ItemLinkNotifyTask(ItemLinkMatchTask task, List items, List linkedItems) {
		super();
		this.task = task;
		this.items = items;
		this.linkedItems = linkedItems;
	}

	@Override
	public final void run() {
		// Delivery is skipped when the originating callback is null or is no longer the manager's
		// current one.
		if (this.task.callback != null && this.task.callback == this.task.manager15.getLauncherCallbacks()) {
			this.task.callback.onItemsAdded(this.items);
			this.task.callback.onItemsDeleted(this.linkedItems);
		}
	}
}
