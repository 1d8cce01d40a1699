/*
 * Runs on the main handler after a LoadItemsTask's range tasks. It calls onWorkspaceChanged(false,
 * true) only if the loader's callback is still the launcher's current one.
 */
package com.tencent.qlauncher.home;

final class FinishLoadTask implements Runnable {
    
    final LoadItemsTask loader;

    FinishLoadTask(LoadItemsTask loader) {
        this.loader = loader;
    }

    public final void run() {
        if (loader.callback == loader.launcher.getLauncherCallbacks()) {
            loader.callback.onWorkspaceChanged(false, true);
        }
    }
}
