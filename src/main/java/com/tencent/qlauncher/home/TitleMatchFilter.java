/*
 * Matches type-1 items by name, comparing against the alias when one is set and against
 * packageName otherwise.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;

final class TitleMatchFilter extends ItemHandler {
	final LauncherManagerRefined manager3;
	final String name;

	TitleMatchFilter(LauncherManagerRefined manager, String name) {
		super(manager);
		this.manager3 = manager;
		this.name = name;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		// Example: with no alias, the name "p" matches packageName "p". Once an alias exists,
		// packageName is ignored.
		return item.itemType == 1 && (item.alias != null ? TextUtils.equals(this.name, item.alias) : TextUtils.equals(this.name, item.packageName));
	}
}
