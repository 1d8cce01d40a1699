package com.tencent.qlauncher.folder;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qlauncher.operate.OptMsgListener;
import com.tencent.qlauncher.operate.model.OperateItem;

import java.util.List;

/**
 * Receives one page of operate items requested for the operate folder. The items are appended to
 * the folder's list (and saved), the read position moves on, and after the delay a pull-to-refresh
 * load reports its outcome (finishes the refresh with a message, or cancels it with a failure
 * toast). A cancelled task ignores whatever still arrives.
 */
final class OptLoadTask implements OptMsgListener {
    final VOperateFolder folder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delay;
    boolean immediate = true;
    private volatile boolean cancelled;

    OptLoadTask(VOperateFolder folder) {
        this.folder = folder;
    }

    final void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * True for the load that follows a pause while the panel was active (shown only if it still
     * is); false for a pull-to-refresh load, which tells the refresh view the outcome.
     */
    final void setReload(boolean reload) {
        immediate = reload;
    }

    final void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onLoadStart(int folderId, int position) {
    }

    /**
     * Takes the messages the folder does not list yet.
     */
    @Override
    public boolean accept(OperateItem item) {
        return item != null && (folder.optItems == null || !folder.optItems.contains(item));
    }

    @Override
    public void onPageLoaded(int folderId, int position, List items, int newOffset) {
        if (cancelled) {
            return;
        }
        handler.post(new OperateFolderUpdateRunnable(this, items, newOffset));
        handler.postDelayed(new OperateFolderShowRunnable(this), delay);
    }

    @Override
    public void onLoadFailed(int folderId, int position) {
        if (cancelled) {
            return;
        }
        handler.postDelayed(new OperateFolderHideRunnable(this), delay);
    }
}
