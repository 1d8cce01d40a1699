package com.tencent.qlauncher;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

/**
 * Looks up stored folders by id.
 */
public final class FolderDao {
    private final LauncherDataStore store = new LauncherDataStore();

    public FolderDao() {
    }

    /** The stored folder with its children, or null. */
    public final FolderInfo findFolder(long id) {
        ItemInfo item = this.store.findItem(id);
        if (!(item instanceof FolderInfo)) {
            return null;
        }
        FolderInfo folder = (FolderInfo) item;
        folder.items.addAll(this.store.getItemsInContainer(id));
        return folder;
    }
}
