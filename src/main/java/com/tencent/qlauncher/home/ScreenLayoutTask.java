/*
 * Applies a new workspace size and reloads. run passes the page index and column value from the
 * constructor, with the current grid counts, to three manager steps that rework weather widgets,
 * clear cells and resize widgets. It then saves all four constructor values with
 * saveWorkspaceSize. InitLayoutTask calls the same method with desktop columns and rows and
 * dockbar columns and rows.
 */
package com.tencent.qlauncher.home;

final class ScreenLayoutTask extends LauncherTask
{

    public ScreenLayoutTask(LauncherManagerRefined launchermanager, LauncherCallbacks launchercallbacks, int i, int j, int k, int l)
    {
        super(launchermanager, launchercallbacks);
        launcherManager = launchermanager;
        screenIndex = i;
        cellX = j;
        cellY = k;
        spanY = l;
    }

    public final void run()
    {
        // Any negative argument skips the relayout and the save, but the reload below still runs.
        if (isValid())
        {
            int i = LauncherManagerRefined.getWorkspaceXCount();
            int j = LauncherManagerRefined.getWorkspaceYCount();
            launcherManager.relayoutWeatherWidgets(screenIndex, cellX, i, j);
            launcherManager.clearCellsInRange(screenIndex, cellX, i, j);
            launcherManager.resizeAppWidgets(screenIndex, cellX, i, j);
            LauncherManagerRefined.saveWorkspaceSize(screenIndex, cellX, cellY, spanY);
        }
        launcherManager.reloadWithOptions(false, true);
    }

    private boolean isValid()
    {
        return screenIndex >= 0 && cellX >= 0 && cellY >= 0 && spanY >= 0;
    }

    private int screenIndex;
    final LauncherManagerRefined launcherManager;
    private int cellX;
    private int cellY;
    private int spanY;
}
