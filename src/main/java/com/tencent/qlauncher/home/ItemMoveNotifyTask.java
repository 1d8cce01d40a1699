/*
 * Swaps oldItem for newItem. It deletes oldItem from the database and reports newItem as added. It
 * then gives newItem oldItem's position, saves newItem asynchronously and finally reports oldItem
 * as removed.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;

final class ItemMoveNotifyTask implements Runnable {
	final LauncherManagerRefined manager;
	final AppItem oldItem;
	final AppItem newItem;

	ItemMoveNotifyTask(LauncherManagerRefined manager, AppItem oldItem, AppItem newItem) {
		super();
		this.manager = manager;
		this.oldItem = oldItem;
		this.newItem = newItem;
	}

	@Override
	public final void run() {
		LauncherCallbacks callbacks = this.manager.getLauncherCallbacks();
		// With no current callbacks, nothing happens, including the database deletion.
		if (callbacks != null) {
			ArrayList<ItemWrapper> removed = new ArrayList();
			ArrayList<ItemWrapper> added = new ArrayList();
			this.manager.removeItemFromDb((ItemInfo) this.oldItem);

			ItemModelList newFolder = null;
			if (this.newItem.isInContainer()) {
				// The folder is null for workspace items or when folderMap has no entry for the
				// container.
				newFolder = (ItemModelList)this.manager.folderMap.get(this.newItem.container);
			}

			added.add(new ItemWrapper(this.newItem, (AppItem)null, newFolder));
			callbacks.onItemsAdded(added);

			ItemModelList oldFolder = null;
			if (this.oldItem.isInContainer()) {
				oldFolder = (ItemModelList)this.manager.folderMap.get(this.oldItem.container);
			}

			// The position is copied after onItemsAdded runs, so the add callback sees newItem's
			// position from before the copy.
			this.newItem.copyPosition((ItemInfo) this.oldItem);
			this.manager.updateItemAsync(this.newItem);

			// The removed wrapper carries newItem as its replacement, whereas the added wrapper
			// passes null there.
			removed.add(new ItemWrapper(this.oldItem, this.newItem, oldFolder));
			callbacks.onItemsRemoved(removed);
		}
	}
}
