/*
 * Shared base for operate-message helpers: it keeps the application context and supplies default
 * refresh and state rules that subclasses may override, while the abstract methods leave
 * reloading, removal, updates, state reset, activity lookup, download progress and browser
 * handling to a subclass.
 */
package com.tencent.qlauncher.operate;

import android.app.Activity;
import android.content.Context;

import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.model.OptRecord;
import com.tencent.qlauncher.operate.util.OptMsgPrefs;

import java.util.List;

import qrom.component.download.DownloadTask;

public abstract class BaseOptManagerHelper
{
    protected Context context;
    
    public BaseOptManagerHelper(Context context)
    {
        // Keeps the application context rather than the one passed in, so the helper can outlive
        // an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Elapsed time is measured from the last check stored for the pair (i, j). The record is
     * looked up under kind 2 with a key built from the same pair.
     */
    boolean needsRefresh(int i, int j)
    {
        long l = System.currentTimeMillis() - OptMsgPrefs.getInstance(context).getLastCheckTime(i, j);
        OptRecord obj = OptRecordManager.find(context, 2, OptRecordManager.buildKey(i, j));
        // refresh when there is no record, the record is stale, or the last check is older than two days
        return obj == null || OptRecordManager.isStale(obj) || l > 172800000L;
    }

    /**
     * The default state is 0 only when both items are null, and 2 otherwise. The type and subType
     * are not consulted here.
     */
    int resolveState(int type, int subType, OperateItem currentItem, OperateItem remoteItem)
    {
        if (currentItem == null && remoteItem == null)
        {
            return 0;
        }
        return 2;
    }

    abstract void reload();

    abstract void removeItems(int i, int j, List list);

    abstract void updateItem(int i, int j, OperateItem operateitem, OperateItem operateitem1);

    abstract void resetState(int i, int j);

    abstract Activity getActivity();

    abstract void onDownloadProgress(OperateItem operateitem, DownloadTask downloadtask);

    abstract void handleBrowserItem(OperateItem operateitem);
}
