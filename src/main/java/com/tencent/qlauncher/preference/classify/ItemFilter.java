package com.tencent.qlauncher.preference.classify;

import android.util.SparseArray;

import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cell stepping and item tests of the desktop classification. A position is {screen, cellX,
 * cellY}.
 */
final class ItemFilter {
    /** Folders lay their items out in rows of this many. */
    private static final int FOLDER_COLUMNS = 4;

    ItemFilter() {
    }

    /** Items the classification moves: single cells on the desktop (no widgets, no dock). */
    static boolean isArrangeable(ItemInfo itemInfo) {
        return itemInfo.container == -100L && itemInfo.spanX <= 1 && itemInfo.spanY <= 1;
    }

    /** The next desktop cell: along the row, then down, then the first cell of the next screen. */
    static int[] nextCell(int[] position) {
        int[] next = { position[0], position[1] + 1, position[2] };
        if (next[1] >= LauncherManagerRefined.getWorkspaceXCount()) {
            next[1] = 0;
            next[2]++;
            if (next[2] >= LauncherManagerRefined.getWorkspaceYCount()) {
                next[2] = 0;
                next[0]++;
            }
        }
        return next;
    }

    /** The next cell in a folder, whose rows are FOLDER_COLUMNS wide and never end. */
    static int[] nextFolderCell(int[] position) {
        int[] next = { position[0], position[1] + 1, position[2] };
        if (next[1] >= FOLDER_COLUMNS) {
            next[1] = 0;
            next[2]++;
        }
        return next;
    }

    /** Puts every item of the list on the given screen, keeping its cell. */
    static void moveToScreen(List list, int screen) {
        for (ItemInfo itemInfo : (List<ItemInfo>) list) {
            itemInfo.screen = screen;
        }
    }

    /**
     * Takes out of the list, in place, the apps the classification leaves where they are: those
     * marked excludeClassification and the launcher's own activities.
     */
    final void prepareApps(List apps) {
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            AppItem appItem = (AppItem) it.next();
            if (appItem == null || appItem.excludeClassification || appItem.isExcluded()) {
                it.remove();
            }
        }
    }

    /** Items that fill desktop cells, whatever their span; dock and folder items don't. */
    final boolean isEligible(ItemInfo itemInfo) {
        return itemInfo != null && itemInfo.container == -100L;
    }

    /** Adds the item to the list of its screen in the slot book (a SparseArray keyed by screen). */
    final void addToArray(SparseArray slotBook, ItemInfo itemInfo) {
        List items = (List) slotBook.get(itemInfo.screen);
        if (items == null) {
            items = new ArrayList();
            slotBook.put(itemInfo.screen, items);
        }
        items.add(itemInfo);
    }
}
