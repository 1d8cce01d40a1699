package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ItemInfo;

/**
 * Base for visitors that act on workspace items by kind. handleItem sorts items by itemType and
 * calls a shortcut or folder hook, and both hooks return false unless a subclass overrides them.
 * An enabled flag starts true and disable turns it off. Callers read it through isEnabled.
 */
abstract class ItemHandler
{

    ItemHandler(LauncherManagerRefined launchermanager)
    {
        manager = launchermanager;
        enabled = true;
    }

    public final boolean handleItem(ItemInfo iteminfo)
    {
        boolean flag;
        // Types 0, 1, 2, 3, 7 and 10 are cast to AppItem and types 5 to AppItemInfo. The item must
        // really be that class, or the cast throws ClassCastException.
        switch (iteminfo.itemType)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 7:
        case 10:
            flag = handleShortcut((AppItem)iteminfo);
            break;

        case 5:
            flag = handleFolder((AppItemInfo)iteminfo);
            break;

        // Any other type, such as 4, is reported as not handled without calling either hook.
        default:
            flag = false;
            break;
        }
        return flag;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    /**
     * The shown code has no setter back to true, so disabling is one-way for the instance's life.
     */
    public final void disable()
    {
        enabled = false;
    }

    public boolean handleShortcut(AppItem appitem)
    {
        return false;
    }

    public boolean handleFolder(AppItemInfo appiteminfo)
    {
        return false;
    }

    final LauncherManagerRefined manager;
    private boolean enabled;
}
