/*
 * Handles the platform DownloadManager broadcasts for downloads that SysDownloadHelper tracks as
 * pending ids. A completed download is handled only when its id is in that set: the id is removed
 * and the file URI, if any, is passed to handleDownloaded. A notification click is forwarded to
 * the helper.
 */
package com.tencent.qlauncher.engine.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Set;

public class SysDownloadReceiver extends BroadcastReceiver {

    @TargetApi(11)
    @Override
    public void onReceive(final Context context, Intent intent) {
        try
        {
            String actionString = intent.getAction();
            final SysDownloadHelper helper = SysDownloadHelper.getInstance(context);
            Set<String> ids = helper.getPendingIds();

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(actionString)) {

                // Starts at -1 so a missing or unreadable extra fails the id > 0 check below.
                long downloadId = -1;
                try
                {
                    downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                }
                catch (Exception e)
                {
                }

                if (downloadId > 0
                    && ids.contains(String.valueOf(downloadId)))
                {
                    // Removed before the URI lookup, so the same id is not handled again even when
                    // the lookup returns null.
                    helper.removeId(String.valueOf(downloadId));


                    Uri tempFileUri = helper.getDownloadManager().getUriForDownloadedFile(downloadId);
                    if (tempFileUri != null)
                    {
                        helper.handleDownloaded(tempFileUri);
                    }
                }

            }
            else if (DownloadManager.ACTION_NOTIFICATION_CLICKED
                .equals(actionString))
            {
                helper.onNotificationClicked();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
