/*
 * Matches type-0 items whose package and class ComponentRegistry reports as removed.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.model.AppItem;

final class PackageRemovedFilter extends ItemHandler {
	final LauncherManagerRefined manager9;
	/**
	 * The registry singleton is fetched once per filter instance.
	 */
	final ComponentRegistry store = ComponentRegistry.getInstance();

	PackageRemovedFilter(LauncherManagerRefined manager) {
		super(manager);
		this.manager9 = manager;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		boolean matched = false;
		if (item.itemType == 0) {
			matched = this.store.isRemoved(item.packageName, item.className);
			// A match calls disable(). Items of other types skip the registry check.
			if (matched) {
				this.disable();
			}
		}

		return matched;
	}
}
