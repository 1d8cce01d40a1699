/*
 * Matches type-1 items by package and class, using the alias in place of packageName whenever the
 * item has one.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;

final class PackageNameMatchFilter extends ItemHandler {
	final LauncherManagerRefined manager4;
	final String packageName;
	final String className;

	PackageNameMatchFilter(LauncherManagerRefined manager, String packageName, String className) {
		super(manager);
		this.manager4 = manager;
		this.packageName = packageName;
		this.className = className;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		// Example: for alias "a" and packageName "p", the argument "a" matches and "p" does not.
		// className must also match, with two nulls counting as equal.
		return item.itemType == 1 && (item.alias == null ? TextUtils.equals(this.packageName, item.packageName) : TextUtils.equals(this.packageName, item.alias)) && TextUtils.equals(this.className, item.className);
	}
}
