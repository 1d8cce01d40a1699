/*
 * Matches type-0 items whose package and class ComponentRegistry reports as installed.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.model.AppItem;

final class PackageInstalledFilter extends ItemHandler {
	final LauncherManagerRefined manager8;
	/**
	 * The registry singleton is fetched once, when the filter is built.
	 */
	final ComponentRegistry store = ComponentRegistry.getInstance();

	PackageInstalledFilter(LauncherManagerRefined manager) {
		super(manager);
		this.manager8 = manager;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		boolean matched = false;
		if (item.itemType == 0) {
			matched = this.store.isInstalled(item.packageName, item.className);
			// A match calls disable(). Items of other types never query the registry.
			if (matched) {
				this.disable();
			}
		}

		return matched;
	}
}
