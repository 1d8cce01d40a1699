/*
 * Runs first among the tasks a LoadItemsTask posts. It calls reset() on every item in the
 * snapshot, even if the callback is stale, and then calls onReset() only if the loader's callback
 * is still current. The range tasks posted after it then deliver those same items.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;

final class ReleaseItemsTask implements Runnable {
    
    final LoadItemsTask loader;
    final ArrayList items;

    ReleaseItemsTask(LoadItemsTask loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }
    
    public final void run() {
        ArrayList itms = this.items;
        int i = 0;
        for (int count = itms.size(); i < count; i++) {
            ((ItemInfo) itms.get(i)).reset();
        }
        if (loader.callback == loader.launcher.getLauncherCallbacks()) {
            loader.callback.onReset();
        }
    }
}
