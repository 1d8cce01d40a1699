/*
 * Listener that DownloadTaskManager attaches to items whose download reached status 3. When
 * PackageChangeCache removes that package's entry, onRemoved finds the download task by the item's
 * download URL and deletes it, together with its file, if the task is still at status 3. onCached
 * and onExpired do nothing.
 */
package com.tencent.qlauncher.operate.util;

import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.operate.model.OperateItem;

import java.util.Map;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;

public final class TaskDeleteCallback
implements CacheEntryListener {
    @Override
    public final void onCached(String packageName, Map map) {
    }

    @Override
    public final void onRemoved(String packageName, Map map) {
        // Acts only when the params hold the item under key_opt_msg and the item's package matches
        // the removed package name.
        if (map != null && map.containsKey("key_opt_msg")) {
            OperateItem operateItem = (OperateItem)map.get("key_opt_msg");
            if (TextUtils.equals(packageName, operateItem.getPkgName())) {
                String downloadUrl = operateItem.getDownloadUrl();
                if (!TextUtils.isEmpty(downloadUrl)) {
                    QRomDownloadManager qRomDownloadManager = QRomDownloadManager.getInstance(LauncherApp.getInstance());
                    DownloadTask downloadTask = qRomDownloadManager.getTaskDataByUrl(downloadUrl);
                    // A task missing from the manager, or no longer at status 3, is left alone.
                    if (downloadTask != null && downloadTask.getStatus() == 3) {
                        qRomDownloadManager.deleteTask(downloadTask.getTaskId(), true);
                    }
                }
            }
        }
    }

    @Override
    public final void onExpired(String packageName, Map map) {
    }
}
