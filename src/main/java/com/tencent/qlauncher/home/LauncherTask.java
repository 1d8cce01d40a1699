/*
 * Shared base for the background tasks that place and describe launcher items. placeItem gives
 * items free cells starting from the model's first page and keeps a per-page occupancy grid cached
 * in the task. Successive calls on one task therefore fill cells without reusing them, and move
 * forward a page when one is full. The query methods list launcher activities, and bindResolveInfo
 * fills an AppItem from a ResolveInfo and its package.
 */
package com.tencent.qlauncher.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.tms.PackageUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class LauncherTask implements Runnable
{

    public LauncherTask(LauncherManagerRefined launchermanager, LauncherCallbacks CallBack)
    {
        manager = launchermanager;
        pageIndex = -1;
        callback = CallBack;
    }

    /**
     * Gives the item a page and cell after the desktop's last item. A null item throws
     * IllegalArgumentException. Grid cells hold the occupying item's id.
     */
    public final void placeItem(ItemInfo iteminfo)
    {
        if (iteminfo == null)
        {
            throw new IllegalArgumentException("LauncherManager: item is null");
        }
        LauncherDataStore launcherdatastore = manager.model;
        int[] ai = new int[2];
        int i = LauncherManagerRefined.getWorkspaceXCount();
        int j = LauncherManagerRefined.getWorkspaceYCount();
        // pageIndex starts at -1 and is set only on the first call, so later calls on the same
        // task resume from the page last used.
        if (pageIndex < 0)
        {
            pageIndex = launcherdatastore.getFirstPage();
        }
        List list = launcherdatastore.getItemsOnScreen(pageIndex);

        long al[][];
        if (hasGrid(pageIndex))
        {
            al = getGrid(pageIndex, i, j);
        } else
        {
            // First visit of this page: mark the cells taken by the items already on it
            al = getGrid(pageIndex, i, j);
            if (list != null && !list.isEmpty())
            {
                Iterator iterator = list.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    ItemInfo iteminfo1 = (ItemInfo)iterator.next();
                    if (iteminfo1.isInBounds(i, j))
                    {
                        // Only cells inside the grid are marked; the bounds in both loops clip a
                        // span that runs off the edge. For example, on a 4-column grid an item at
                        // cellX 3 with spanX 2 marks only column 3.
                        int l = iteminfo1.cellX;
                        while (l < iteminfo1.cellX + iteminfo1.spanX && l < i) 
                        {
                            int j1 = iteminfo1.cellY;
                            while (j1 < iteminfo1.cellY + iteminfo1.spanY && j1 < j) 
                            {
                                al[l][j1] = iteminfo1.id;
                                j1++;
                            }
                            l++;
                        }
                    }
                }
                while (true);
            }
        }
        // findFreeSpace writes the found column and row into ai[0] and ai[1]. Container -100 is
        // what both branches give every placed item.
        if (LauncherManagerRefined.findFreeSpace(ai, iteminfo.spanX, iteminfo.spanY, i, j, al))
        {
            iteminfo.screen = pageIndex;
            iteminfo.cellX = ai[0];
            iteminfo.cellY = ai[1];
            iteminfo.container = -100L;
        } else
        {
            // With no free space, the item goes to cell 0,0 of the next page, which lies past the
            // desktop's last page and so is empty, and later items start from that page.
            pageIndex = 1 + pageIndex;
            iteminfo.screen = pageIndex;
            iteminfo.cellX = 0;
            iteminfo.cellY = 0;
            iteminfo.container = -100L;

        }
        // This fetch uses the item's own screen, which after an overflow is the new page. Its grid
        // is created empty and cached here, so the scan of existing items above never runs for
        // that page.
        long l1[][] = getGrid(iteminfo.screen, i, j);
        for (int k = iteminfo.cellX; k < iteminfo.cellX + iteminfo.spanX && k < i; k++)
        {
            for (int k1 = iteminfo.cellY; k1 < iteminfo.cellY + iteminfo.spanY && k1 < j; k1++)
            {
                l1[k][k1] = iteminfo.id;
            }

        }

    }

    /**
     * Lists all activities answering MAIN with the LAUNCHER category. A null result becomes an
     * empty list, so callers can iterate without a null check.
     */
    public final List queryLauncherActivities()
    {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        List list = ComponentRegistry.queryActivities(manager.appContext, intent, 0);
        if (list == null)
        {
            list = new ArrayList();
        }
        return list;
    }

    public final List queryLauncherActivitiesInPackage(String s)
    {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // An empty or null package leaves the Intent unrestricted, and the query then returns
        // launcher activities from every package.
        if (!TextUtils.isEmpty(s))
        {
            intent.setPackage(s);
        }
        List list = ComponentRegistry.queryActivities(manager.appContext, intent, 0);
        if (list == null)
        {
            list = new ArrayList();
        }
        return list;
    }

    /**
     * Returns the cached long[x][y] grid for page i, creating a zero-filled one on first use. The
     * first index is the column and the second the row. For example, a 4 by 5 workspace gets
     * long[4][5], with each cell holding the occupying item's id.
     */
    private long[][] getGrid(int i, int j, int k)
    {
        if (gridCache == null)
        {
            gridCache = new SparseArray();
        }
        long al[][] = (long[][])gridCache.get(i);
        if (al == null)
        {
            al = (long[][])Array.newInstance(Long.TYPE, new int[] {
                j, k
            });
            gridCache.put(i, al);
        }
        return al;
    }

    private boolean hasGrid(int i)
    {
        return gridCache != null && gridCache.get(i) != null;
    }

    /**
     * Fills appitem from a resolved activity. An item still marked needsResolve gets that
     * activity's component, its resolve flags reset and pushTag cleared. Every item is then marked
     * bound, gets its icon loaded and takes the activity's label as title.
     */
    public final void bindResolveInfo(AppItem appitem, ResolveInfo resolveinfo)
    {
        PackageInfo packageinfo = null;
        PackageInfo packageinfo1;
        try
        {
            packageinfo1 = PackageUtil.getPackageInfo(manager.appContext, resolveinfo.activityInfo.packageName, 0);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            // A package that can't be found leaves packageinfo null, so appVersion keeps its old
            // value instead of failing the bind.
            packageinfo1 = null;
        }
        packageinfo = packageinfo1;
        if (appitem.needsResolve)
        {
            appitem.setComponent(new ComponentName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name));
            appitem.isDefault = false;
            appitem.needsResolve = false;
            appitem.resolveState = 3;
            appitem.pushTag = null;
            LauncherApp.getInstance().getOptManagerHelper().processAppItem(appitem, true);
        }
        appitem.isBound = true;
        manager.iconManager.loadIcon(appitem, true);
        appitem.title = resolveinfo.activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager());
        if (packageinfo != null)
        {
            appitem.appVersion = packageinfo.versionCode;
        }
    }

    protected LauncherCallbacks callback;
    final LauncherManagerRefined manager;
    private int pageIndex;
    private SparseArray gridCache;
}
