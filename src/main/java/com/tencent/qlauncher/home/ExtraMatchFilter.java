/*
 * Matches items with type code 7 whose linkKey equals the given value.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;

final class ExtraMatchFilter extends ItemHandler {
	final LauncherManagerRefined manager5;
	final String value;

	ExtraMatchFilter(LauncherManagerRefined manager, String value) {
		super(manager);
		this.manager5 = manager;
		this.value = value;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		boolean matched = item.itemType == 7 && TextUtils.equals(this.value, item.linkKey);
		// On a match, the filter calls disable() from ItemHandler before returning true.
		if (matched) {
			this.disable();
		}

		return matched;
	}
}
