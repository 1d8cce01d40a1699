package com.tencent.qlauncher.theme.download;

import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/**
 * Uninstalls a theme off the main thread, using the owning manager's context.
 */
final class ThemeUninstallTask extends BackgroundTask<Void, Void, Void>
{

    public ThemeUninstallTask(ThemeDownloadManager themedownloadmanager, ThemeDownloadTask themedownloadtask)
    {
        super();
        owner = themedownloadmanager;
        task = themedownloadtask;
    }

    @Override
    protected final Void doInBackground(Void avoid[])
    {
        ThemeApplier.uninstallTheme(owner.context, task);
        return null;
    }

    private ThemeDownloadTask task;
    final ThemeDownloadManager owner;


}
