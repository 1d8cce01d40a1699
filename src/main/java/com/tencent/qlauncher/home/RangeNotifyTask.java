/*
 * Delivers one chunk for a WorkspaceLoadTask, as LoadRangeTask does for a LoadItemsTask. It calls
 * onItemsPlaced with start and start + count, only when the owner's callback is non-null and still
 * the manager's current callbacks.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class RangeNotifyTask implements Runnable {
    
    final WorkspaceLoadTask owner;
    final List items;
    final int start;
    final int count;

    RangeNotifyTask(WorkspaceLoadTask owner, List items, int start, int count) {
        this.owner = owner;
        this.items = items;
        this.start = start;
        this.count = count;
    }

    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager.getLauncherCallbacks()) {
            owner.callback.onItemsPlaced(this.items, this.start, this.start + this.count);
        }
    }
}
