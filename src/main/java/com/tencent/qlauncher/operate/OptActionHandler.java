/*
 * Opens the app behind an operate message's display action, or fetches it. When the package is
 * installed, handleDisplay launches it. Otherwise it joins a running download for the same URL,
 * installs a finished one, or deletes the old task and starts a new one, and it records the
 * message under the task id in items. onTaskStateChanged receives download callbacks, forwards
 * them to the helper set by setHelper, and passes a completed APK to PackageChangeCache. An entry
 * leaves items when its task completes, fails or is deleted.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.DownloadTaskManager;
import com.tencent.qlauncher.operate.util.OptUtil;
import com.tencent.qlauncher.operate.util.PackageChangeCache;
import com.tencent.tms.PackageUtil;

import java.io.File;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.download.QRomDownloadManager;

/**
 * Runs the display actions (4 and 8) of operate messages: an installed app is opened; otherwise its
 * APK is downloaded from the action's URL, the helper follows the progress, and the finished file
 * is installed.
 */
final class OptActionHandler implements DownloadTaskListener {
    private final Context context;
    /**
     * May be null; progress is then not forwarded, but completed downloads are still installed.
     */
    private BaseOptManagerHelper helper;
    /** The message each running download was started for, by task id. */
    private final SparseArray items = new SparseArray();

    OptActionHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    final void setHelper(BaseOptManagerHelper helper) {
        this.helper = helper;
    }

    /**
     * visible shows the download to the user (in the notification area).
     */
    final void handleDisplay(OperateItem item, String url, boolean visible) {
        String pkgName = item.getPkgName();
        // An installed package is only launched, and the call returns even when no launch intent
        // is found.
        if (OptUtil.isPackageInstalled(context, pkgName)) {
            Intent intent = PackageUtil.getLaunchIntent(context, pkgName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        // Without a URL there is nothing to download, so the call ends.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadTaskManager manager = DownloadTaskManager.getInstance(context);
        DownloadTask task = manager.getTaskByUrl(url);
        if (task != null) {
            int status = task.getStatus();
            // Still running: no second download starts; this handler listens, and the task id is
            // mapped to this message, replacing any message stored earlier under that id.
            if (status == DownloadTask.STATE_NEW || status == DownloadTask.STATE_STARTED
                    || status == DownloadTask.STATE_DOWNLOADING || status == DownloadTask.STATE_PENDING) {
                // Already on its way; its progress goes on to this handler.
                items.put(task.getTaskId(), item);
                manager.addListener(task.getTaskId(), this);
                return;
            }
            // A complete task is installed from the file already on disk; when install returns
            // false the task is deleted and downloaded again.
            if (status == DownloadTask.STATE_COMPLETE && install(task, pkgName)) {
                return;
            }
            // Failed, deleted or otherwise stopped tasks, and complete tasks that could not be
            // installed, are removed before a fresh task is started.
            manager.deleteTask(task.getTaskId(), true);
        }
        task = new DownloadTask();
        // A new task without a save path uses the download manager's directory.
        if (TextUtils.isEmpty(task.getSavePath())) {
            task.setSavePath(QRomDownloadManager.getInstance(context).getDownloadDir().getAbsolutePath());
        }
        task.setUrl(url);
        task.setTitle(item.getTitle());
        // The file is named after the package, so package x gives x.apk; install rebuilds the path
        // from the save path and this name.
        task.setFileName(pkgName + ".apk");
        // The message id travels with the task as text.
        task.setExtraData(String.valueOf(item.getId()));
        task.setVisible(visible);
        // Automatic install is off because this handler installs through install once the task
        // completes.
        task.setAutoInstall(false);
        int taskId = manager.startDownload(item, task, visible, this);
        // The returned id keys the message, so onTaskStateChanged can find it.
        items.put(taskId, item);
    }

    @Override
    public final void onTaskStateChanged(DownloadTask task) {
        OperateItem item = (OperateItem) items.get(task.getTaskId());
        // Callbacks for tasks this handler neither started nor joined are ignored.
        if (item == null) {
            return;
        }
        if (helper != null) {
            helper.onDownloadProgress(item, task);
        }
        int status = task.getStatus();
        if (status == DownloadTask.STATE_COMPLETE) {
            // The entry is removed before installing, so later callbacks for this task are
            // ignored.
            items.remove(task.getTaskId());
            install(task, item.getPkgName());
        } else if (status == DownloadTask.STATE_FAILED || status == DownloadTask.STATE_DELETED) {
            items.remove(task.getTaskId());
        }
    }

    private boolean install(DownloadTask task, String pkgName) {
        File file = new File(task.getSavePath(), task.getFileName());
        // Passes no listener and no params; in handleDisplay, the boolean result decides whether a
        // complete task is reused or downloaded again.
        return PackageChangeCache.getInstance(context).putIfFileExists(file, pkgName, null, null);
    }
}
