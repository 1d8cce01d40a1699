package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;

/**
 * An app item picked up from the home screen (by a long press or as a pending item) with the
 * folder it belongs to, or null.
 */
public final class HomeDragItem {
    public final AppItem item;
    public final ItemModelList folder;

    public HomeDragItem(AppItem item, ItemModelList folder) {
        this.item = item;
        this.folder = folder;
    }
}
