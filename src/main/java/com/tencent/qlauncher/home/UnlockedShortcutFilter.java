/*
 * Matches type-0 items that are neither locked nor hidden.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;

final class UnlockedShortcutFilter extends ItemHandler {
	final LauncherManagerRefined manager10;

	UnlockedShortcutFilter(LauncherManagerRefined manager) {
		super(manager);
		this.manager10 = manager;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		// Either flag being set excludes the item.
		return item.itemType == 0 && !item.locked && !item.hidden;
	}
}
