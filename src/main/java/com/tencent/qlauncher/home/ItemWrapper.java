package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

/**
 * Carries one item to LauncherCallbacks.onItemsLoaded together with an optional source item and
 * folder list. The tasks shown pass only the item and leave source and folder null.
 */
public final class ItemWrapper
{

    public ItemWrapper(ItemInfo iteminfo, ItemInfo iteminfo1, ItemModelList modellist)
    {
        source = iteminfo;
        item = iteminfo1;
        folder = modellist;
    }

    public ItemInfo source;
    public ItemInfo item;
    public ItemModelList folder;
}
