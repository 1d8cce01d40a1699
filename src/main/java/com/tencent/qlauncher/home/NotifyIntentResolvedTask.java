/*
 * Runnable that registers a new folder through manager.addItem and wraps it in an ItemWrapper with
 * no app item. It posts the wrapper to the main thread for onItemsAdded.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemModelList;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a new folder to the store and the manager's lists and posts it as added.
 */
final class NotifyIntentResolvedTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemModelList folder;

    NotifyIntentResolvedTask(LauncherManagerRefined manager, ItemModelList folder) {
        this.manager = manager;
        this.folder = folder;
    }

    @Override
    public final void run() {
        manager.addItem(folder);
        final List added = new ArrayList();
        added.add(new ItemWrapper(null, null, folder));
        // Captured on the running thread; the posted runnable delivers only if this callback is
        // still the current one on the main thread, so a callback replaced in between gets
        // nothing.
        final LauncherCallbacks callback = manager.getLauncherCallbacks();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && callback == manager.getLauncherCallbacks()) {
                    callback.onItemsAdded(added);
                }
            }
        });
    }
}
