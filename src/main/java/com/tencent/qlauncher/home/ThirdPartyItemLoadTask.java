/*
 * Queries shortcut updates for one package with no extra key and passes each returned
 * ComponentEntry to handleComponentEntry in order.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ComponentEntry;
import com.tencent.qlauncher.thirdpartycoop.CoopUpdateQuery;

import java.util.Iterator;

final class ThirdPartyItemLoadTask implements Runnable {
	final LauncherManagerRefined manager;
	final String packageName;

	ThirdPartyItemLoadTask(LauncherManagerRefined manager, String packageName) {
		super();
		this.manager = manager;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		// The query result is iterated directly, so it must not be null. An empty result handles
		// nothing.
		Iterator iterator = CoopUpdateQuery.queryShortcutUpdates(this.packageName, (String)null).iterator();

		while(iterator.hasNext()) {
			ComponentEntry entry = (ComponentEntry)iterator.next();
			LauncherManagerRefined.handleComponentEntry(this.manager, entry);
		}
	}
}
