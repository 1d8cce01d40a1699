/*
 * Builds the first desktop from an InitLayoutManager layout and replaces the model's contents with
 * it. run loads the layout and stores the desktop and dockbar grid sizes and the screen count in
 * settings. It then clears the model and inserts the laid-out items, and hands the screens list to
 * updateFolders. Leftover apps get free cells through the inherited placeItem before they are
 * inserted. Finally it marks the first load finished and asks the manager to reload.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.thirdpartycoop.InitLayoutManager;
import com.tencent.settings.SettingsManager;

import java.util.Iterator;
import java.util.List;

final class InitLayoutTask extends LauncherTask
{

    public InitLayoutTask(LauncherManagerRefined launchermanager, LauncherCallbacks launchercallbacks, InitLayoutManager initlayoutmanager)
    {
        super(launchermanager, launchercallbacks);
        launcherManager = launchermanager;
        layoutManager = initlayoutmanager;
    }

    public final void run()
    {
        layoutManager.loadLayout();
        List list = layoutManager.getWorkspaceItems();
        List list1 = layoutManager.getScreens();
        List list2 = layoutManager.getLeftoverApps();
        launcherManager.recalcGridSize();
        int i = layoutManager.getDesktopCellXCount();
        int j = layoutManager.getDesktopCellYCount();
        int k = layoutManager.getDesktopScreenCount();
        int l = layoutManager.getDockbarCellXCount();
        int i1 = layoutManager.getDockbarCellYCount();
        // The four grid sizes are saved together only when all are positive, so a layout missing
        // any dimension leaves the stored size unchanged.
        if (i > 0 && j > 0 && l > 0 && i1 > 0)
        {
            LauncherManagerRefined.saveWorkspaceSize(i, j, l, i1);
        }
        if (k > 0)
        {
            SettingsManager.getInstance().preferences.putInt("launcher_screen_count", k);
        }
        // Clearing before the inserts keeps no stale items. placeItem below then reads the model's
        // pages and cells, which at that point hold only the laid-out items.
        launcherManager.model.clear();
        if (list != null && !list.isEmpty())
        {
            launcherManager.model.insertAll(list);
        }
        if (list1 != null && !list1.isEmpty())
        {
            launcherManager.model.updateFolders(list1);
        }
        // Leftover apps are placed after the laid-out items are added, so placeItem puts them
        // after those items.
        if (list2 != null && !list2.isEmpty())
        {
            for (Iterator iterator = list2.iterator(); iterator.hasNext(); placeItem((AppItem)iterator.next())) { }
            launcherManager.model.insertAll(list2);
        }
        // The first_load_finished flag is set only after the model is filled, so an exception
        // earlier in run leaves it unset.
        SettingsManager.getInstance().preferences.putBoolean("first_load_finished", true);
        launcherManager.reloadWithOptions(false, true);
    }

    private InitLayoutManager layoutManager;
    final LauncherManagerRefined launcherManager;
}
