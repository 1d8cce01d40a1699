/*
 * Installs a batch of items described by ContentValues from a third-party provider. run parses
 * each entry with ThirdPartyCoopProvider.parseItem and drops nulls and duplicates using the
 * inherited ItemTask.isDuplicate. Each new item gets a cell from placeItem, and the items go to
 * the manager in groups of five. The full list is then posted to the main thread as raw items or
 * as ItemWrappers. Nothing is done while a classify manager exists.
 */
package com.tencent.qlauncher.home;

import android.content.ContentValues;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;
import com.tencent.qlauncher.thirdpartycoop.ThirdPartyCoopProvider;
import com.tencent.qlauncher.config.FeatureConfig;

import java.util.ArrayList;
import java.util.Iterator;

final class ThirdPartyInstallTask extends ItemTask
{

    public ThirdPartyInstallTask(LauncherManagerRefined launchermanager, LauncherCallbacks launchercallbacks, ContentValues acontentvalues[])
    {
        super(launchermanager, launchercallbacks);
        launcherManager = launchermanager;
        values = acontentvalues;
    }

    public final void run()
    {
        if (values == null || values.length == 0 || ClassifyManagerHolder.getInstance().hasManager())
        {
            return;
        }
        ArrayList arraylist = new ArrayList(values.length);
        ArrayList arraylist1 = new ArrayList(5);
        ContentValues acontentvalues[] = values;
        AppItem appitem = null;
        int i = 0;
        for (int j = acontentvalues.length; i < j; i++)
        {
            ContentValues contentvalues = acontentvalues[i];
            // appitem keeps the last parsed entry even when that entry is skipped. The package
            // check after the loop reads that entry, not the last item added.
            appitem = ThirdPartyCoopProvider.parseItem(contentvalues);
            if (appitem == null || isDuplicate(appitem))
            {
                continue;
            }
            arraylist.add(appitem);
            arraylist1.add(appitem);
            placeItem(appitem);
            // Hand the new items to the manager in batches of five
            if (arraylist1.size() >= 5)
            {
                launcherManager.addItems(arraylist1);
                arraylist1.clear();
            }
        }

        if (!arraylist1.isEmpty())
        {
            launcherManager.addItems(arraylist1);
        }
        if (!arraylist.isEmpty())
        {
            // When this check passes, the whole list goes to onItemsBound as raw AppItems and no
            // wrappers are built.
            if (appitem != null && "com.tencent.mm".equals(((AppItem) (appitem)).targetPackage))
            {
                FeatureConfig.init();
                if (FeatureConfig.isEnabled(launcherManager.appContext))
                {
                    launcherManager.mainHandler.post(new ThirdPartyBindRunnable(this, arraylist));
                    return;
                }
            }
            ArrayList arraylist2 = new ArrayList(values.length);
            Iterator iterator = arraylist.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                AppItem appitem2 = (AppItem)iterator.next();
                ItemWrapper itemwrapper = new ItemWrapper(null, appitem2, null);
                arraylist2.add(itemwrapper);
            } while (true);
            launcherManager.mainHandler.post(new ThirdPartyAddRunnable(this, arraylist2));
        }
    }

    final LauncherManagerRefined launcherManager;
    private ContentValues values[];
}
