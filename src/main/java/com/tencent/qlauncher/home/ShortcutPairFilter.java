/*
 * Matches type-0 items whose packageName and className both equal the given pair.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;

final class ShortcutPairFilter extends ItemHandler {
	final LauncherManagerRefined manager12;
	final String packageName;
	final String className;

	ShortcutPairFilter(LauncherManagerRefined manager, String packageName, String className) {
		super(manager);
		this.manager12 = manager;
		this.packageName = packageName;
		this.className = className;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		boolean matched = false;
		// packageName is compared directly with no alias fallback. A match calls disable().
		if (item.itemType == 0) {
			matched = TextUtils.equals(this.packageName, item.packageName) && TextUtils.equals(this.className, item.className);
			if (matched) {
				this.disable();
			}
		}

		return matched;
	}
}
