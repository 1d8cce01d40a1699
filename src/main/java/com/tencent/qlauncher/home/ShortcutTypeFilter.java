/*
 * Matches every item with itemType 0, whatever its other fields, and never calls disable().
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;

final class ShortcutTypeFilter extends ItemHandler {
	final LauncherManagerRefined manager11;

	ShortcutTypeFilter(LauncherManagerRefined manager) {
		super(manager);
		this.manager11 = manager;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		return item.itemType == 0;
	}
}
