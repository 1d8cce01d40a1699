package com.tencent.qlauncher.theme.download;

import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

/**
 * Installs a downloaded theme off the main thread, using the owning manager's context.
 */
final class ThemeInstallTask extends BackgroundTask<Void, Void, Void>
{

    public ThemeInstallTask(ThemeDownloadManager themedownloadmanager, ThemeDownloadTask themedownloadtask)
    {
        super();
        owner = themedownloadmanager;
        task = themedownloadtask;
    }

    @Override
    protected final Void doInBackground(Void avoid[])
    {
        ThemeApplier.installTheme(owner.context, task);
        return null;
    }

    private ThemeDownloadTask task;
    final ThemeDownloadManager owner;


}
