/*
 * Brings the manager's workspace list in line with each item's placement, then hands the whole
 * list to model.updateAll.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.Iterator;
import java.util.List;

final class ItemListRefreshTask implements Runnable {
	final LauncherManagerRefined manager;
	final List items;

	ItemListRefreshTask(LauncherManagerRefined manager, List items) {
		super();
		this.manager = manager;
		this.items = items;
	}

	@Override
	public final void run() {
		Iterator iterator = this.items.iterator();

		// This loop body runs once. After the iterator is drained, the method updates and returns.
		while(true) {
			while(iterator.hasNext()) {
				ItemInfo item = (ItemInfo)iterator.next();
				// Items inside a container leave the workspace list. Others are added only if
				// absent, so no duplicates arise.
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
