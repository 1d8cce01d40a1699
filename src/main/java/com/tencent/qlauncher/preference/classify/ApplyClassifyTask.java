package com.tencent.qlauncher.preference.classify;

/**
 * Applies the classification on the worker thread: the held manager arranges for real, writing to
 * the database and reloading the desktop, then the controller finishes the run on the main thread.
 */
final class ApplyClassifyTask implements Runnable {
    final ClassifyController controller;

    ApplyClassifyTask(ClassifyController controller, ClassifyCallback listener) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        ClassifyManagerHolder.getInstance().getManager().arrange(true, false, this.controller.mProgress);
        this.controller.mHandler.post(new Runnable() {
            @Override
            public void run() {
                ApplyClassifyTask.this.controller.finishClassify();
            }
        });
    }
}
