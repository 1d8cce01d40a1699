/*
 * Moves each given item into or out of the manager's workspace list by whether it sits in a
 * container, then passes the full list to model.updateAll.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.Iterator;
import java.util.List;

final class ItemListUpdateTask implements Runnable {
	final LauncherManagerRefined manager;
	final List items;

	ItemListUpdateTask(LauncherManagerRefined manager, List items) {
		super();
		this.manager = manager;
		this.items = items;
	}

	@Override
	public final void run() {
		Iterator iterator = this.items.iterator();

		// Both outer loops run a single pass, because the method returns after the first drain of
		// the iterator.
		while(true) {
			while(true) {
				while(iterator.hasNext()) {
					ItemInfo item = (ItemInfo)iterator.next();
					// Removing an absent item changes nothing, and the contains check keeps an
					// item from being added twice.
					if (item.isInContainer()) {
						this.manager.workspaceItems.remove(item);
					} else if (!this.manager.workspaceItems.contains(item)) {
						this.manager.workspaceItems.add(item);
					}
				}

				this.manager.model.updateAll(this.items);
				return;
			}
		}
	}
}
