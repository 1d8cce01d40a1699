/*
 * Matches type-0 items whose packageName equals the stored title string.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;

final class ShortcutTitleFilter extends ItemHandler {
	final LauncherManagerRefined manager13;
	final String title;

	ShortcutTitleFilter(LauncherManagerRefined manager, String title) {
		super(manager);
		this.manager13 = manager;
		this.title = title;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		// The title is compared against packageName, not against any label field.
		return item.itemType == 0 && TextUtils.equals(this.title, item.packageName);
	}
}
