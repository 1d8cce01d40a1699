/*
 * Runs one process-wide object that starts downloads through the shared download manager and
 * serves as the listener for every task it starts. startDownload stores two things under the task
 * id the manager returns: the caller's listener and the OperateItem. onTaskStateChanged first
 * forwards each state change to that stored listener. Then, for status 3 with a stored item, it
 * registers the item's package in PackageChangeCache with a TaskDeleteCallback, so that removing
 * that cache entry can clean up the finished task. The other methods pass straight through to the
 * download manager or edit the listener map.
 */
package com.tencent.qlauncher.operate.util;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.qlauncher.operate.model.OperateItem;

import java.util.HashMap;
import java.util.Map;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.download.QRomDownloadManager;

public class DownloadTaskManager
implements DownloadTaskListener {
    private static DownloadTaskManager sInstance;
    /**
     * Listeners keyed by task id. startDownload or addListener replaces an entry, and only
     * removeListener drops one.
     */
    private SparseArray mListeners = new SparseArray();
    private Context mAppContext;
    /**
     * OperateItems keyed by task id. startDownload writes them and nothing in this class removes
     * them.
     */
    private SparseArray mOptMsgs = new SparseArray();
    private QRomDownloadManager mDownloadManager;

    private DownloadTaskManager(Context context) {
        // Keeps the application context rather than the given one, because the instance lives for
        // the whole process.
        this.mAppContext = context.getApplicationContext();
        this.mDownloadManager = QRomDownloadManager.getInstance(context);
    }

    /**
     * The first caller's context creates the instance and later contexts are ignored. Locking on
     * the class means concurrent first calls still build only one instance.
     */
    public static DownloadTaskManager getInstance(Context context) {
        DownloadTaskManager downloadTaskManager;
        synchronized (DownloadTaskManager.class) {
            if (sInstance == null) {
                sInstance = new DownloadTaskManager(context);
            }
            downloadTaskManager = sInstance;
        }
        return downloadTaskManager;
    }

    @Override
    public void onTaskStateChanged(DownloadTask downloadTask) {
        // Tasks started elsewhere, or whose listener was removed, give null here and are not
        // forwarded.
        DownloadTaskListener downloadTaskListener = (DownloadTaskListener)this.mListeners.get(downloadTask.getTaskId());
        if (downloadTaskListener != null) {
            downloadTaskListener.onTaskStateChanged(downloadTask);
        }
        // Statuses 0, 1 and 2 return at once. Status 3 goes on to cache the item. Any other status
        // falls out of the switch and does nothing.
        switch (downloadTask.getStatus()) {
            case 0: 
            case 1: 
            case 2: {
                return;
            }
            case 3: {
                OperateItem operateItem = (OperateItem)this.mOptMsgs.get(downloadTask.getTaskId());
                if (operateItem != null) {
                    // The item is stored under key_opt_msg, the key TaskDeleteCallback.onRemoved
                    // reads it back from.
                    Map map = new HashMap();
                    map.put("key_opt_msg", operateItem);
                    PackageChangeCache.getInstance(this.mAppContext).put(operateItem.getPkgName(), new TaskDeleteCallback(), map);
                }
            }
        }
    }

    public final int startDownload(OperateItem operateItem, DownloadTask downloadTask, boolean flag, DownloadTaskListener downloadTaskListener) {
        // The task is started with this object as its listener, so its state changes come through
        // onTaskStateChanged. If the same id comes back again, the earlier listener and item are
        // overwritten.
        int taskId = this.mDownloadManager.startDownloadAtOnce(downloadTask, true, this);
        this.mListeners.put(taskId, downloadTaskListener);
        this.mOptMsgs.put(taskId, operateItem);
        return taskId;
    }

    public final DownloadTask getTaskByUrl(String url) {
        return this.mDownloadManager.getTaskDataByUrl(url);
    }

    public final void cancelTask(int taskId) {
        this.mDownloadManager.cancelTask(taskId);
    }

    public final void resumeTask(int taskId) {
        this.mDownloadManager.resumeTask(taskId);
    }

    public final void deleteTask(int taskId, boolean deleteFile) {
        this.mDownloadManager.deleteTask(taskId, deleteFile);
    }

    public final void addListener(int taskId, DownloadTaskListener downloadTaskListener) {
        // Replaces any listener already held for the id. The item recorded by startDownload is
        // left alone.
        this.mListeners.put(taskId, downloadTaskListener);
    }

    public final void removeListener(int taskId) {
        // Only the listener goes. The stored OperateItem stays, so a later status 3 still caches
        // its package.
        this.mListeners.remove(taskId);
    }
}
