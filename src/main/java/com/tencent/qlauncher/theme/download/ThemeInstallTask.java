/*
 * A background task that installs a downloaded theme by passing the owning ThemeDownloadManager's
 * context and the ThemeDownloadTask to ThemeApplier.installTheme. It returns null and defines no
 * post-execute step.
 */
package com.tencent.qlauncher.theme.download;

import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class ThemeInstallTask extends BackgroundTask
{

    public ThemeInstallTask(ThemeDownloadManager themedownloadmanager, ThemeDownloadTask themedownloadtask)
    {
        super();
        owner = themedownloadmanager;
        task = themedownloadtask;
    }

    @Override
    protected final Object doInBackground(Object... avoid)
    {
        ThemeApplier.installTheme(owner.context, task);
        return null;
    }

    private ThemeDownloadTask task;
    final ThemeDownloadManager owner;


}
