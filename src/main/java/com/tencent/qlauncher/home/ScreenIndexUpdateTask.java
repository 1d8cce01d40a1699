package com.tencent.qlauncher.home;

import android.util.SparseIntArray;
import com.tencent.qlauncher.model.ItemInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages were reordered: every workspace item on a page listed in the map (old index to new index)
 * moves to the new index, and the changed positions are stored.
 */
final class ScreenIndexUpdateTask implements Runnable {
    final LauncherManagerRefined manager;
    final SparseIntArray screenMap;

    ScreenIndexUpdateTask(LauncherManagerRefined manager, SparseIntArray screenMap) {
        this.manager = manager;
        this.screenMap = screenMap;
    }

    @Override
    public final void run() {
        List changed = new ArrayList();
        for (Object o : new ArrayList(manager.workspaceItems)) {
            ItemInfo item = (ItemInfo) o;
            if (item.container != -100L) {
                continue;
            }
            int index = screenMap.indexOfKey(item.screen);
            if (index >= 0 && screenMap.valueAt(index) != item.screen) {
                item.screen = screenMap.valueAt(index);
                changed.add(item);
            }
        }
        if (!changed.isEmpty()) {
            manager.model.updateItemLocations(changed);
        }
    }
}
