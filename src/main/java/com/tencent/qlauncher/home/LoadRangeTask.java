/*
 * Delivers one chunk of a LoadItemsTask snapshot, calling onItemsPlaced with the whole list plus
 * start and start + count (for example 16 and 32 for the second chunk). It is skipped when the
 * loader's callback is no longer current.
 */
package com.tencent.qlauncher.home;

import java.util.ArrayList;

final class LoadRangeTask implements Runnable {
    
    final LoadItemsTask loader;
    final ArrayList items;
    final int start;
    final int count;

    LoadRangeTask(LoadItemsTask loader, ArrayList items, int start, int count) {
        this.loader = loader;
        this.items = items;
        this.start = start;
        this.count = count;
    }
    
    public final void run() {
        if (loader.callback == loader.launcher.getLauncherCallbacks()) {
            loader.callback.onItemsPlaced(items, start, start + count);
        }
    }

}
