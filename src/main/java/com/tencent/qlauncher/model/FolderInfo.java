package com.tencent.qlauncher.model;

import java.util.List;

/**
 * A folder as the workspace handles it: the folder model plus its name and drag notice. Type 8
 * is the private folder.
 */
public class FolderInfo extends ItemModelList {
    public String folderName;
    public String name;

    public FolderInfo() {
        super();
    }

    /** Puts an item in the folder and stores it there (after the folder itself, on the worker). */
    public final void add(ItemInfo item) {
        addItem(item);
        List items = new java.util.ArrayList(1);
        items.add(item);
        com.tencent.qlauncher.LauncherApp.getInstance().getLauncherManager().moveItemsToFolder(this, items);
    }

    public final void addAll(List items) {
        addItems(items);
        com.tencent.qlauncher.LauncherApp.getInstance().getLauncherManager().moveItemsToFolder(this, new java.util.ArrayList(items));
    }

    public final boolean isPrivate() {
        return this.itemType == 8;
    }

    /** Tells the listeners to refresh while a child is dragged out. */
    public final void notifyDragStarted() {
        notifyRefresh();
    }
}
