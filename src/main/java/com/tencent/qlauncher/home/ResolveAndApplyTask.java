/*
 * Finds the item whose package tag equals the entry's label and sets that item's message to the
 * entry's className through the manager.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ComponentEntry;

final class ResolveAndApplyTask implements Runnable {
	final LauncherManagerRefined manager;
	final ComponentEntry item;

	ResolveAndApplyTask(LauncherManagerRefined manager, ComponentEntry item) {
		super();
		this.manager = manager;
		this.item = item;
	}

	@Override
	public final void run() {
		AppItem appItem = this.manager.findItemByPkgTag(this.item.label);
		// appItem may be null when no tag matches, and it is passed on unchanged.
		this.manager.setItemMessage(appItem, this.item.className);
	}
}
