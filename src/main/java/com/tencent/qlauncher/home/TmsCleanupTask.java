/*
 * A Runnable whose only action is SystemStateUtil.checkState(); it holds a reference to its
 * WorkspaceLoadTask.
 */
package com.tencent.qlauncher.home;

import com.tencent.tms.util.SystemStateUtil;

final class TmsCleanupTask implements Runnable {
    
    final WorkspaceLoadTask owner;

    TmsCleanupTask(WorkspaceLoadTask owner) {
        this.owner = owner;
    }

    public final void run() {
        SystemStateUtil.checkState();
    }
}
