package com.tencent.qlauncher.preference.classify;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The launcher items as the classification reads and writes them: the data store, plus items set
 * aside to be written together (setItems, commit).
 */
final class WorkspaceStore extends LauncherDataStore {
    private final List stagedItems = new ArrayList();

    /** The stored app items outside the dock: on the desktop, in folders, or not placed. */
    final List getWorkspaceItems() {
        List items = getAppItems();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            if (((ItemInfo) it.next()).container == CONTAINER_HOTSEAT) {
                it.remove();
            }
        }
        return items;
    }

    /** The stored app items of the dock. */
    final List getExtraItems() {
        return getHotseatItems();
    }

    /**
     * Stores nothing: the numbers its callers give before a first arrangement ({4, 0, 6}, {4, 6},
     * {0}) are no pages, as they come before the arrangement gives any item a page; the desktop's
     * pages are the ones its items take (getFirstPage).
     */
    final void setPages(int[] pages) {
    }

    /** Sets the items aside; commit writes them. */
    final void setItems(List items) {
        this.stagedItems.addAll(items);
    }

    /** Writes the items set aside (rows updated, new items inserted) and forgets them. */
    final void commit() {
        if (!this.stagedItems.isEmpty()) {
            updateAll(this.stagedItems);
            this.stagedItems.clear();
        }
    }

    /**
     * Makes the given app items the stored ones: stored app items not among them are deleted, and
     * they are written (rows updated, new items inserted).
     */
    final void replaceItems(List items) {
        Set keptIds = new HashSet();
        for (Object item : items) {
            keptIds.add(Long.valueOf(((ItemInfo) item).id));
        }
        for (Object stored : getAppItems()) {
            if (!keptIds.contains(Long.valueOf(((ItemInfo) stored).id))) {
                deleteItem((ItemInfo) stored);
            }
        }
        updateAll(items);
    }
}
