/*
 * Queries shortcut updates for a package, narrowed by an extra string, and passes each returned
 * entry in turn to handleComponentEntry on the manager.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ComponentEntry;
import com.tencent.qlauncher.thirdpartycoop.CoopUpdateQuery;

import java.util.Iterator;

final class ThirdPartyItemLoadWithKeyTask implements Runnable {
	final LauncherManagerRefined manager;
	final String packageName;
	final String extra;

	ThirdPartyItemLoadWithKeyTask(LauncherManagerRefined manager, String packageName, String extra) {
		super();
		this.manager = manager;
		this.packageName = packageName;
		this.extra = extra;
	}

	@Override
	public final void run() {
		// The extra may be null, which gives the same query as the keyless task. The result must
		// not be null, since it is iterated directly.
		Iterator iterator = CoopUpdateQuery.queryShortcutUpdates(this.packageName, this.extra).iterator();

		while(iterator.hasNext()) {
			ComponentEntry entry = (ComponentEntry)iterator.next();
			LauncherManagerRefined.handleComponentEntry(this.manager, entry);
		}

	}
}
