/*
 * For each input item, collects the items linked to it or sharing a key with it. Items inside a
 * folder are checked against that folder's children, and other items against every AppItem on the
 * workspace. Each match is kept both bare and wrapped with its folder list, or with null for the
 * workspace. Both lists are then posted together in an ItemLinkNotifyTask on the main handler.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.List;

final class ItemLinkMatchTask extends LauncherTask {
	List items;
	final LauncherManagerRefined manager15;

	public ItemLinkMatchTask(LauncherManagerRefined manager, LauncherCallbacks callback, List itemList) {
		super(manager, callback);
		this.manager15 = manager;
		this.items = null;
		this.items = itemList;
	}

	@Override
	public final void run() {
		// Nothing is posted if the workspace or the input list is null or empty. Inputs with no
		// matches still post two empty lists.
		if (this.manager15.workspaceItems != null && !this.manager15.workspaceItems.isEmpty() && this.items != null && !this.items.isEmpty()) {
			List<ItemWrapper> results = new ArrayList(this.items.size());
			List<AppItem> resultItems = new ArrayList(this.items.size());
			for (AppItem item : (List<AppItem>) this.items) {
				if (item.isInContainer()) {
					ItemModelList listModel = (ItemModelList)this.manager15.folderMap.get(item.container);
					if (listModel != null && !listModel.items.isEmpty()) {
						for (AppItem child : (ArrayList<AppItem>) listModel.items) {
							// A child matches if either linksTo or sharesKey holds. A child
							// matched by several inputs is added once per input.
							if (!child.linksTo(item) && !child.sharesKey(item)) {
								continue;
							}
							resultItems.add(child);
							results.add(new ItemWrapper(child, (AppItem)null, listModel));
						}
					}
					// An input inside a container is never checked against the workspace, even
					// when its folder is missing or empty.
					continue;
				}
				// items outside folders are matched against the workspace
				for (ItemInfo info : (List<ItemInfo>) this.manager15.workspaceItems) {
					if (info instanceof AppItem) {
						AppItem candidate = (AppItem)info;
						if (!candidate.linksTo(item) && !candidate.sharesKey(item)) {
							continue;
						}
						resultItems.add((AppItem)info);
						results.add(new ItemWrapper(info, (AppItem)null, (ItemModelList)null));
					}
				}
			}
			this.manager15.mainHandler.post(new ItemLinkNotifyTask(this, results, resultItems));
		}
	}
}
