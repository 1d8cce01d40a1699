/*
 * Matches type-1 items whose intent equals, by filterEquals, the intent parsed from the stored
 * URI, and calls disable() on a match.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.model.AppItem;

import java.net.URISyntaxException;

final class IntentUriFilter extends ItemHandler {
	final LauncherManagerRefined manager7;
	final String uri;

	IntentUriFilter(LauncherManagerRefined manager, String uri) {
		super(manager);
		this.manager7 = manager;
		this.uri = uri;
	}

	@Override
	public final boolean handleShortcut(AppItem item) {
		boolean matched = false;
		// An item without an intent never matches and never disables the filter.
		if (item.intent != null) {
			try {
				// The URI is reparsed for every item. A malformed URI makes every check return
				// false.
				Intent intent = Intent.parseUri(this.uri, 0);
				// filterEquals compares action, data, type, package, component and categories, and
				// ignores extras.
				matched = item.intent.filterEquals(intent) && item.itemType == 1;
			} catch (URISyntaxException e) {
				matched = false;
			}

			if (matched) {
				this.disable();
			}
		}

		return matched;
	}
}
