/*
 * Looks up the shortcut registered under the clean-memory URL. If one is found, it wraps the
 * shortcut with its folder list, or with null when the shortcut is outside a container. It then
 * posts a CleanMemoryNotifyTask to the main handler, which reports the shortcut as removed.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.List;

final class CleanMemoryShortcutTask implements Runnable {
	final LauncherManagerRefined manager;
	final LauncherCallbacks callback;

	CleanMemoryShortcutTask(LauncherManagerRefined manager, LauncherCallbacks callback) {
		super();
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void run() {
		AppItem shortcut = this.manager.findShortcutByUrl("qlauncher://launcher_app_cleanmemory");
		// When no shortcut is found, nothing is posted.
		if (shortcut != null) {
			List<ItemWrapper> items = new ArrayList();
			if (shortcut.isInContainer()) {
				// The folder list is null if folderMap has no entry for the shortcut's container.
				items.add(new ItemWrapper(shortcut, (AppItem) null, (ItemModelList)this.manager.folderMap.get(shortcut.container)));
			} else {
				items.add(new ItemWrapper(shortcut, (AppItem) null, (ItemModelList)null));
			}

			this.manager.mainHandler.post(new CleanMemoryNotifyTask(this, items));
		}
	}
}
