/*
 * Stores each item's cells and spans with a separate model updateSize call, in list order. The
 * cast requires every element to be an ItemInfo. Nothing is posted back.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;
import java.util.List;

/**
 * Stores the cells and spans of a list of items.
 */
final class SaveItemSpansTask implements Runnable {
    final LauncherManagerRefined manager;
    final List items;

    SaveItemSpansTask(LauncherManagerRefined manager, List items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {
        for (Object o : items) {
            manager.model.updateSize((ItemInfo) o);
        }
    }
}
