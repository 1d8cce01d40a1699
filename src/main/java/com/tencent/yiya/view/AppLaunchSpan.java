/*
 * Clickable span for an app. When the click passes checkSpeakView, it launches the app by package
 * name if it is installed. Otherwise it queues a download of the app from the stored URL into the
 * download directory, using the span text as the task name and title as its label.
 */
package com.tencent.yiya.view;

import android.content.Intent;
import android.view.View;

import com.tencent.tms.PackageUtil;
import com.tencent.tms.util.DownloadTaskManager;
import com.tencent.tms.qube.util.NetworkStatus;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.YiyaManager;

import qrom.component.download.DownloadTask;
import qrom.component.log.QRomLog;

public final class AppLaunchSpan extends YiyaClickableSpan
{

    public AppLaunchSpan(YiyaManager yiyamanager, String s, String s1, String s2, String s3)
    {
        super(yiyamanager, s);
        title = s1;
        url = s2;
        packageName = s3;
    }

    public final void onClick(View view)
    {
        if(checkSpeakView(view))
            if(NetworkTypeUtil.isAppInstalled(manager.context, packageName))
                try
                {
                    Intent intent = PackageUtil.getLaunchIntent(manager.context, packageName);
                    // getLaunchIntent may return null, and then nothing is launched.
                    if(intent != null)
                    {
                        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                        // an activity is started from a context that is not itself an activity.
                        intent.addFlags(0x10000000);
                        manager.context.startActivity(intent);
                    }
                }
                catch(Exception exception)
                {
                    // A failed launch is only logged; no download is started in that case.
                    QRomLog.e(getClass().getName(), exception);
                }
            else
            {
                DownloadTask downloadtask = new DownloadTask();
                downloadtask.setName(text);
                downloadtask.setTitle(title);
                downloadtask.setUrl(url);
                downloadtask.setSilent(false);
                downloadtask.setSavePath(NetworkStatus.getDownloadDir().getAbsolutePath());
                DownloadTaskManager.init();
                DownloadTaskManager.addTask(downloadtask);
            }
    }

    private String packageName;
    private String title;
    private String url;
}
