/*
 * A background task that removes a theme by passing the owning ThemeDownloadManager's context and
 * the ThemeDownloadTask to ThemeApplier.uninstallTheme. It returns null and defines no
 * post-execute step.
 */
package com.tencent.qlauncher.theme.download;

import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class ThemeUninstallTask extends BackgroundTask
{

    public ThemeUninstallTask(ThemeDownloadManager themedownloadmanager, ThemeDownloadTask themedownloadtask)
    {
        super();
        owner = themedownloadmanager;
        task = themedownloadtask;
    }

    @Override
    protected final Object doInBackground(Object... avoid)
    {
        ThemeApplier.uninstallTheme(owner.context, task);
        return null;
    }

    private ThemeDownloadTask task;
    final ThemeDownloadManager owner;


}
