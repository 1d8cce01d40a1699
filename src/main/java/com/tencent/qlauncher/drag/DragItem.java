package com.tencent.qlauncher.drag;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

/**
 * One dragged item and the folder it was taken from (null when it came from a page or the
 * hotseat).
 */
public class DragItem {
    public final ItemInfo item;
    public final ItemModelList folder;

    public DragItem(ItemInfo item, ItemModelList folder) {
        this.item = item;
        this.folder = folder;
    }
}
