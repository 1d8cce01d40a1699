package com.tencent.qlauncher.preference.classify;

/**
 * Runs a preview classification on the worker thread: the held manager arranges into the
 * controller's progress (ClassifyResult) and writes nothing to the database. A cancelled task that
 * has not started yet does nothing.
 */
final class BatchLoadTask implements Runnable {
    final ClassifyController controller;
    private volatile boolean cancelled = false;

    BatchLoadTask(ClassifyController controller, ClassifyCallback listener) {
        this.controller = controller;
    }

    final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void run() {
        if (this.cancelled) {
            return;
        }
        ClassifyManagerHolder.getInstance().getManager().arrange(false, true, this.controller.mProgress);
    }
}
