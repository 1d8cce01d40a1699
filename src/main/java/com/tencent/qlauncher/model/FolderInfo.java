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

    public final void add(ItemInfo item) {
        addItem(item);
    }

    public final void addAll(List items) {
        addItems(items);
    }

    public final boolean isPrivate() {
        return this.itemType == 8;
    }

    /** Tells the listeners to refresh while a child is dragged out. */
    public final void notifyDragStarted() {
        notifyRefresh();
    }
}
