package com.tencent.qlauncher.home;

/**
 * Runs the widget resize once the dropped widget has been laid out, posting itself again while
 * the workspace still has a layout pending.
 */
final class DeferredResizeRunnable implements Runnable {
    final Workspace workspace;
    final WidgetResizeRunnable resizeRunnable;

    DeferredResizeRunnable(Workspace workspace, WidgetResizeRunnable resizeRunnable) {
        this.workspace = workspace;
        this.resizeRunnable = resizeRunnable;
    }

    @Override
    public final void run() {
        if (workspace.isLayoutRequested()) {
            workspace.post(this);
            return;
        }
        resizeRunnable.run();
    }
}
