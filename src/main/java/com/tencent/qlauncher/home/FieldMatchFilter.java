/*
 * Matches any item, whatever its type, whose uniqueKey equals the given value.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;

final class FieldMatchFilter extends ItemHandler {
	final LauncherManagerRefined manager6;
	final String value;

	FieldMatchFilter(LauncherManagerRefined manager, String value) {
		super(manager);
		this.manager6 = manager;
		this.value = value;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		// With no type check, a null value matches every item whose key is also null.
		boolean matched = TextUtils.equals(this.value, item.uniqueKey);
		if (matched) {
			this.disable();
		}

		return matched;
	}
}
