/*
 * Adds push-related AppItems to the desktop and tells the UI on the main thread. addItem first
 * runs isDuplicate, which checks pendingApps, the manager's workspaceItems and the model. It then
 * tags the item with push priority, finds a cell with the inherited placeItem and hands it to the
 * manager. Last it posts an ItemBindRunnable or an ItemAddRunnable to the main handler. Subclasses
 * reuse addItem and isDuplicate for Intent and third-party installs.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;
import com.tencent.qlauncher.thirdpartycoop.PushMessage;
import com.tencent.qlauncher.config.FeatureConfig;

import java.util.ArrayList;
import java.util.Iterator;

class ItemTask extends LauncherTask
{

    public ItemTask(LauncherManagerRefined launchermanager, LauncherCallbacks launchercallbacks)
    {
        super(launchermanager, launchercallbacks);
        launcherManager = launchermanager;
    }

    public ItemTask(LauncherManagerRefined launchermanager, LauncherCallbacks launchercallbacks, AppItem appitem)
    {
        super(launchermanager, launchercallbacks);
        launcherManager = launchermanager;
        item = appitem;
    }

    public void run()
    {
        // The single-item constructor is the one that sets item; after the two-argument
        // constructor run does nothing.
        if (item != null && !ClassifyManagerHolder.getInstance().hasManager())
        {
            addItem(item);
        }
    }

    protected final void addItem(AppItem appitem)
    {
        if (!isDuplicate(appitem))
        {
            // When push data exists for the target package, pushTag becomes the decimal text of
            // the priority for this item's pushKey. For example, priority 3 gives "3".
            PushMessage pushmessage = PushMessage.getForPackage(launcherManager.appContext, appitem.targetPackage);
            if (pushmessage != null)
            {
                appitem.pushTag = String.valueOf(pushmessage.getPriority(appitem.pushKey));
            }
            // Placement comes before the manager's addItem so the item is stored with its screen
            // and cell set.
            placeItem(appitem);
            launcherManager.addItem((ItemInfo) appitem);
            // For this one package, when FeatureConfig is enabled, the raw item goes to
            // onItemsBound. This replaces the ItemWrapper path to onItemsLoaded, and the return
            // skips the second post.
            if ("com.tencent.mm".equals(appitem.targetPackage))
            {
                FeatureConfig.init();
                if (FeatureConfig.isEnabled(launcherManager.appContext))
                {
                    ArrayList arraylist = new ArrayList();
                    arraylist.add(appitem);
                    launcherManager.mainHandler.post(new ItemBindRunnable(this, arraylist));
                    return;
                }
            }
            ArrayList arraylist1 = new ArrayList();
            ItemWrapper itemwrapper = new ItemWrapper(null, appitem, null);
            arraylist1.add(itemwrapper);
            launcherManager.mainHandler.post(new ItemAddRunnable(this, arraylist1));
        }
    }

    /**
     * An item counts as a duplicate when targetPackage, pushKey and className all match. The
     * pending and workspace scans consider only items whose type is 1 on both sides. The final
     * model lookup is made for any type with the same three keys.
     */
    protected final boolean isDuplicate(AppItem appitem)
    {
        for (Iterator iterator = LauncherManagerRefined.pendingApps.iterator(); iterator.hasNext();)
        {
            AppItem appitem2 = (AppItem)iterator.next();
            if (appitem2.itemType == appitem.itemType && appitem2.itemType == 1 && TextUtils.equals(appitem2.pushKey, appitem.pushKey) && TextUtils.equals(appitem2.targetPackage, appitem.targetPackage) && TextUtils.equals(appitem2.className, appitem.className))
            {
                return true;
            }
        }

        for (Iterator iterator1 = launcherManager.workspaceItems.iterator(); iterator1.hasNext();)
        {
            ItemInfo iteminfo = (ItemInfo)iterator1.next();
            if (iteminfo.itemType == appitem.itemType && iteminfo.itemType == 1)
            {
                AppItem appitem1 = (AppItem)iteminfo;
                if (TextUtils.equals(appitem1.pushKey, appitem.pushKey) && TextUtils.equals(appitem1.targetPackage, appitem.targetPackage) && TextUtils.equals(appitem1.className, appitem.className))
                {
                    return true;
                }
            }
        }

        return launcherManager.model.findItem(appitem.targetPackage, appitem.pushKey, appitem.className) != null;
    }

    final LauncherManagerRefined launcherManager;
    private AppItem item;
}
