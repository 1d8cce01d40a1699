/*
 * Matches launcher items with type code 1 whose intent action equals the action given at
 * construction.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;

final class ActionMatchFilter extends ItemHandler {
	final LauncherManagerRefined manager2;
	final String action;

	ActionMatchFilter(LauncherManagerRefined manager, String action) {
		super(manager);
		this.manager2 = manager;
		this.action = action;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		// The item's intent must be non-null, since getAction is called on it directly;
		// TextUtils.equals treats two nulls as equal.
		return item.itemType == 1 && TextUtils.equals(item.intent.getAction(), this.action);
	}
}
