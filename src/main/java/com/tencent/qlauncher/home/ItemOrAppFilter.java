/*
 * Matches items and folders by package name. For type-1 items, the alias is accepted as well.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;

final class ItemOrAppFilter extends ItemHandler {
	final LauncherManagerRefined manager14;
	final String value;

	ItemOrAppFilter(LauncherManagerRefined manager, String value) {
		super(manager);
		this.manager14 = manager;
		this.value = value;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		boolean matched;
		// Example: a value equal only to an item's alias matches when itemType is 1, and fails for
		// any other type.
		if (item.itemType == 1) {
			matched = TextUtils.equals(this.value, item.packageName) || TextUtils.equals(this.value, item.alias);
		} else {
			matched = TextUtils.equals(this.value, item.packageName);
		}

		return matched;
	}

	/**
	 * Folders compare packageName alone.
	 */
	@Override
	public final boolean handleFolder(AppItemInfo folder) {
		return TextUtils.equals(this.value, folder.packageName);
	}
}
